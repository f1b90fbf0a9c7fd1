/*
 * Receives the chat SDK's download events for the full-size image and posts each one to the
 * activity's UI thread, where views may be changed, as a success, error or progress task.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

class BigImageDownloadCallback implements CloudOperationCallback {
	final ChatShowBigImageActivity activity;

	BigImageDownloadCallback(ChatShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String s) {
		activity.runOnUiThread(new DownloadSuccessTask(this));
	}

	@Override
	public void onError(String s) {
		Log.e("###", "offline file transfer error:" + s);
		// A failed download deletes any file already written at the target path, so no partial
		// image stays behind.
		File file = new File(activity.localFilePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		activity.runOnUiThread(new DownloadErrorTask(this));
	}

	@Override
	public void onProgress(final int progress) {
		Log.d("ease", "Progress: " + progress);
		activity.runOnUiThread(new DownloadProgressTask(this, progress));
	}
}
