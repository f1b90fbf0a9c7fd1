/*
 * Handles the comment-report response. On error it hides the progress dialog and toasts the
 * message only for API errors; on success it toasts and finishes the activity.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ReportCallback implements ResponseCallback<Void> {
	final ReportActivity activity;

	ReportCallback(ReportActivity activity) {this.activity = activity;}

	@Override public void onResponse( ApiResponse<Void> response) {
		if (response.hasError()) {
			activity.progressDialog.dismiss();
			if (response.isApiError()) {
				activity.showToast(response.getErrorMessage());
			}
		}
		else {
			activity.showToast("提交成功");
			activity.finish();
		}

	}
}
