/*
 * Shows a loaded bitmap with rounded corners by wrapping it in a new RoundedRectDrawable. The
 * drawable is built from the radius, inset and corner flags given at construction, after
 * FadeDisplayer's fade-in handling.
 */
package com.sydenia.warmup.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedRectDisplayer extends FadeDisplayer {

	/**
	 * Holds the most recently created drawable; each display call overwrites it.
	 */
	protected RoundedRectDrawable drawable;
	protected final int cornerRadius, inset;
	protected byte cornerFlags = 0x01 | 0x02 | 0x04 | 0x08;

	public RoundedRectDisplayer(int cornerRadius, int inset, byte flags) {
		this.cornerRadius = cornerRadius;
		this.inset = inset;
		this.cornerFlags = flags;
	}

	@Override
	protected void displayBitmap(ImageAware imageAware, Bitmap bitmap) {
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		drawable = new RoundedRectDrawable(bitmap, cornerRadius, inset, cornerFlags);
		imageAware.setImageDrawable(drawable);
	}

}
