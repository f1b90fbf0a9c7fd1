/*
 * Runnable that downloads a remote file to the activity's local file path with the chat SDK's file
 * manager. It passes the request params and the given callback through, so download events reach
 * that callback, such as BigImageDownloadCallback.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class FileDownloadTask implements Runnable {

	final ChatShowBigImageActivity activity;
	final HttpFileManager fileManager;
	final String remoteUrl;
	final Map params;
	final CloudOperationCallback callback;

	FileDownloadTask(ChatShowBigImageActivity activity,
			HttpFileManager fileManager, String remoteUrl, Map params,
			CloudOperationCallback callback) {
		this.activity = activity;
		this.fileManager = fileManager;
		this.remoteUrl = remoteUrl;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The target path is read from the activity when run executes, not when the task is built.
		fileManager.downloadFile(remoteUrl, activity.localFilePath, params, callback);
	}
}
