/*
 * Sets the bitmap unchanged on any ImageAware, after FadeDisplayer has decided whether to fade it
 * in.
 */
package com.sydenia.warmup.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class SimpleDisplayer extends FadeDisplayer {

	@Override
	protected void displayBitmap(ImageAware imageAware, Bitmap bitmap) {
		imageAware.setImageBitmap(bitmap);

	}

}
