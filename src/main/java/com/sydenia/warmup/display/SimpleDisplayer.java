package com.sydenia.warmup.display;

import android.graphics.Bitmap;

public class SimpleDisplayer extends FadeDisplayer {

	@Override
	protected void displayBitmap(com.d.a.b.e.a_2 imageAware, Bitmap bitmap) {
		// Sets the bitmap unchanged. It still fades on network and disk loads from the
		// FadeDisplayer defaults.
		imageAware.a(bitmap);

	}

}
