/*
 * Handles the bill detail response for UserBillDetailActivity. On success it stores the bill
 * first, because showBillDetail and initActionBar both read activity.bill. On error only API
 * errors show a toast, and the screen stays unfilled.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import com.sydenia.warmup.model.user.UserBillDetail;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class BillDetailCallback implements ResponseCallback<UserBillDetail> {
    final UserBillDetailActivity activity;

    BillDetailCallback(UserBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserBillDetail> userBillDetailApiResponse) {
        if (userBillDetailApiResponse.hasError()) {
            if (userBillDetailApiResponse.isApiError()) {
                activity.showToast(userBillDetailApiResponse.getErrorMessage());
            }
        } else {
            activity.bill = userBillDetailApiResponse.getData();
            activity.showBillDetail();
            activity.initActionBar();
        }
    }
}
