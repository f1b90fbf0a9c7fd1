package com.sydenia.warmup.ui.activity.user.bill;

import com.sydenia.warmup.model.user.UserBill;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

/**
 * Handles a load-more reply for the page it was created with.
 */
class BillsPageCallback implements ResponseCallback<List<UserBill>> {
    final UserBillsActivity activity;
    final int page;
    BillsPageCallback(UserBillsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<UserBill>> listApiResponse) {
        if (listApiResponse.hasError()) {
            activity.billList.onRefreshCancel();
            if (listApiResponse.isApiError()) {
                activity.showToast(listApiResponse.getErrorMessage());
            }
        } else {
            // The page is appended to the bills already shown, which the adapter holds too.
            if (listApiResponse.getData() != null) {
                activity.bills.addAll(listApiResponse.getData());
            }
            activity.adapter.setBills(activity.bills);
            // A short or null page, fewer than 10, ends paging and tells the user.
            if (listApiResponse.getData() == null || listApiResponse.getData().size() < 10) {
                activity.billList.setNoMore(true);
                activity.showToast("没有更多了");
            }
            // The index moves forward only on success, so a failed page is asked for again next
            // time.
            activity.defaultIndex = page;
            activity.billList.onRefreshComplete();
        }
    }
}
