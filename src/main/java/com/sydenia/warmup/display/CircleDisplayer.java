/*
 * Shows a loaded bitmap clipped to a circle by wrapping it in a new CircleDrawable, after
 * FadeDisplayer's default constructor has set a 400 ms fade for network and disk loads. Border
 * settings are copied into each new drawable, so setBorderWidth only affects images displayed
 * after the call.
 */
package com.sydenia.warmup.display;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CircleDisplayer extends FadeDisplayer {

	protected final int inset;
	private boolean withBorder = false;
	private float borderWidth = 2.0f;
	private Context context;

	public CircleDisplayer(int inset, Context context) {
		this.inset = inset;
		this.context = context;
	}

	/**
	 * The inset is fixed at 0 on this path, and the flag only turns on the faint outer ring.
	 */
	public CircleDisplayer(boolean withBorder, Context context) {
		this(0, context);
		this.withBorder = withBorder;
	}

	public void setBorderWidth(float width) {
		this.borderWidth = width;
	}

	@Override
	protected void displayBitmap(ImageAware imageAware, Bitmap bitmap) {
		// Only ImageViewAware wrappers are accepted. Any other type throws before the view is
		// touched.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		imageAware.setImageDrawable(new CircleDrawable(bitmap, inset, withBorder, borderWidth, context));
	}
}
