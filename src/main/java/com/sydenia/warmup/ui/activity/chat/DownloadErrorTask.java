/*
 * Runs on the UI thread after a failed big-image download, closing the progress dialog and showing
 * the activity's default image.
 */
package com.sydenia.warmup.ui.activity.chat;

class DownloadErrorTask implements Runnable {
	final BigImageDownloadCallback callback;

	DownloadErrorTask(BigImageDownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.progressDialog.dismiss();
		callback.activity.imageView.setImageResource(callback.activity.defaultImageRes);
	}
}
