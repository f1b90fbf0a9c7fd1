/*
 * Runs on the UI thread once the big image has downloaded. It decodes the local file scaled to the
 * screen size and shows it, then caches the bitmap under its file path and marks the activity as
 * downloaded.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.sydenia.warmup.ui.activity.chat.util.ImageCache;

class DownloadSuccessTask implements Runnable {
	final BigImageDownloadCallback callback;

	DownloadSuccessTask(BigImageDownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// The screen's pixel size bounds the decode, so a large image isn't loaded at full
		// resolution.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		callback.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		callback.activity.bitmap = ImageUtils
				.decodeScaleImage(callback.activity.localFilePath, screenWidth,
						screenHeight);
		// A file that can't be decoded gives null and shows the default image; in that case the
		// activity is not marked as downloaded.
		if (callback.activity.bitmap == null) {
			callback.activity.imageView.setImageResource(callback.activity.defaultImageRes);
		} else {
			callback.activity.imageView.setImageBitmap(callback.activity.bitmap);
			ImageCache.getInstance().put(
					callback.activity.localFilePath,
					callback.activity.bitmap);
			callback.activity.isDownloaded = true;
		}

		// The dialog is closed after either outcome, with a null check in case it doesn't exist.
		if (callback.activity.progressDialog != null)
			callback.activity.progressDialog.dismiss();
	}
}
