/*
 * Runs on the UI thread for each download progress event and shows the value in the progress
 * dialog as a percentage, e.g. 42 shows "42%".
 */
package com.sydenia.warmup.ui.activity.chat;

class DownloadProgressTask implements Runnable {
	final BigImageDownloadCallback callback;
	final int progress;

	DownloadProgressTask(BigImageDownloadCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public void run() {
		callback.activity.progressDialog.setMessage("" + progress + "%");
	}
}
