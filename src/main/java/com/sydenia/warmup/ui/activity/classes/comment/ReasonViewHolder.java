/*
 * Holds the reason text and selector icon of one reason row, bound by annotation injection, plus
 * the adapter that built it.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class ReasonViewHolder {
    final RefundReasonAdapter adapter;
    @BindView(resId = R.id.refund_reason)
    TextView reasonText;

    @BindView(resId = R.id.selector)
    ImageView selectorIcon;

    ReasonViewHolder(RefundReasonAdapter adapter) {
        this.adapter = adapter;
    }
}
