/*
 * Load-more hook for the footer. It asks for the page after activity.defaultIndex, so with
 * defaultIndex 3 it loads page 4; BillsPageCallback advances defaultIndex once that page arrives.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import com.sydenia.lib.widget.LoadMoreListener;

class BillsLoadMoreListener implements LoadMoreListener {
    final UserBillsActivity activity;

    BillsLoadMoreListener(UserBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        UserBillsActivity.startLoadPage(activity, 1 + activity.defaultIndex);
    }
}
