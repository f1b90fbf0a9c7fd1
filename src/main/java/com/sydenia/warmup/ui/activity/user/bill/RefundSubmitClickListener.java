/*
 * Handler for the top bar's submit button on the refund screen. Each tap runs submitRefund, which
 * checks the input before sending.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.view.View;

class RefundSubmitClickListener implements View.OnClickListener {
    final UserRefundActivity activity;

    RefundSubmitClickListener(UserRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRefund();
    }
}
