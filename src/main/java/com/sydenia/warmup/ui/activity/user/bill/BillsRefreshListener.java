/*
 * Pull-to-refresh hook for the bills list header. Each refresh calls refreshBills, whose reply
 * BillsRefreshCallback handles.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import com.sydenia.lib.widget.RefreshListener;

class BillsRefreshListener implements RefreshListener {
    final UserBillsActivity activity;

    BillsRefreshListener(UserBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshBills();
    }
}
