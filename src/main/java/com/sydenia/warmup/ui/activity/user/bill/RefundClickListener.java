/*
 * Handler for the top bar's refund button, which UserBillDetailActivity adds only for bills that
 * allow a refund. It opens the refund screen.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.view.View;

class RefundClickListener implements View.OnClickListener {
    final UserBillDetailActivity activity;

    RefundClickListener(UserBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRefund();
    }
}
