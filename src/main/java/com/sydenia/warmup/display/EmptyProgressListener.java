/*
 * Progress listener that ignores every update; ImageHelper passes it when a loading listener is
 * given without one.
 */
package com.sydenia.warmup.display;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class EmptyProgressListener implements ImageLoadingProgressListener {

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {

	}
}
