/*
 * Row tap handler for the refund reason list. The tapped position goes straight to
 * toggleSelection, which selects or deselects that reason.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.view.View;
import android.widget.AdapterView;

class RefundReasonClickListener implements AdapterView.OnItemClickListener {
    final UserRefundActivity activity;

    RefundReasonClickListener(UserRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.reasonAdapter.toggleSelection(position);
    }
}
