/*
 * Handles a pull-to-refresh response for UserBillsActivity. On error it cancels the header's
 * refresh and toasts API errors. On success it resets paging and replaces the shown bills.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import com.sydenia.warmup.model.user.UserBill;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class BillsRefreshCallback implements ResponseCallback<List<UserBill>> {
    final UserBillsActivity activity;

    BillsRefreshCallback(UserBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<UserBill>> listApiResponse) {
        if (listApiResponse.hasError()) {
            activity.billList.onRefreshCancel();
            if (listApiResponse.isApiError()) {
                activity.showToast(listApiResponse.getErrorMessage());
            }
        } else {
            // Paging restarts from defaultState, so the next load-more asks for the page after it.
            activity.defaultIndex = activity.defaultState;
            activity.bills = listApiResponse.getData();
            activity.adapter.setBills(activity.bills);
            // The page size is 10, so a refresh returning 7 bills turns load-more off, while 10
            // bills leave it on.
            activity.billList.setNoMore(activity.bills == null || activity.bills.size() < 10);
            activity.billList.onRefreshComplete();
        }    }
}
