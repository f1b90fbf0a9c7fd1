/*
 * Each tap on the top-bar submit button runs ReportActivity.submit, which guards its own progress
 * dialog.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;

class ReportSubmitClickListener implements View.OnClickListener {
	final ReportActivity activity;

	ReportSubmitClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.submit();
	}
}
