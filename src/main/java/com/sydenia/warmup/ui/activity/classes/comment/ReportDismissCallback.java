/*
 * Handles the class-report response. On error it hides the progress dialog and shows the message
 * only for API errors; on success it toasts, dismisses the dialog, then finishes ReportActivity.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ReportDismissCallback implements ResponseCallback<Void> {
	final ReportActivity activity;

	ReportDismissCallback(ReportActivity activity) {this.activity = activity;}

	@Override public void onResponse(ApiResponse<Void> response) {
		if (response.hasError()) {
			activity.progressDialog.dismiss();
			if (response.isApiError()) {
				activity.showToast(response.getErrorMessage());
			}
		}
		else {
			activity.showToast("提交成功");
			activity.progressDialog.dismiss();
			activity.finish();
		}

	}
}
