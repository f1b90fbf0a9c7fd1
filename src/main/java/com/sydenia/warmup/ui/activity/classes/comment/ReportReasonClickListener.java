/*
 * Forwards each tap on the reason list to the adapter's toggleSelection; submit later reads that
 * choice through getSelectedReason.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;
import android.widget.AdapterView;

class ReportReasonClickListener implements AdapterView.OnItemClickListener {
	final ReportActivity activity;

	ReportReasonClickListener(ReportActivity activity) {this.activity = activity;}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.reasonAdapter.toggleSelection(position);
	}
}
