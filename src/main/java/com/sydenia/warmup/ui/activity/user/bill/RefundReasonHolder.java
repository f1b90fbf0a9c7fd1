/*
 * View holder for one refund reason row, filled by ViewInjector in RefundReasonAdapter.getView.
 * reasonView takes the text and selectorView marks the selected row.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class RefundReasonHolder {

    final RefundReasonAdapter adapter;

    @BindView(resId = R.id.refund_reason) TextView reasonView;
    @BindView(resId = R.id.selector) ImageView selectorView;

    RefundReasonHolder(RefundReasonAdapter adapter) {
        this.adapter = adapter;
    }

}
