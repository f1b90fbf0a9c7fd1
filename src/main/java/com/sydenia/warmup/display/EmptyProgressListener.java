package com.sydenia.warmup.display;

import android.view.View;

/**
 * Does nothing with progress reports. It fills the progress-listener argument in
 * displayWithOptionsAndListener.
 */
final class EmptyProgressListener implements com.d.a.b.f.b_2 {

	@Override
	public void a(String imageUri, View view, int current, int total) {

	}
}
