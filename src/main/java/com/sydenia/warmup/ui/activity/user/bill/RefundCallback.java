/*
 * Handles the refund submission response for UserRefundActivity. The loading dialog is dismissed
 * first, so it goes away on failure as well as on success.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.app.Activity;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class RefundCallback implements ResponseCallback<Void> {
    final UserRefundActivity activity;

    RefundCallback(UserRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> voidApiResponse) {
        activity.loadingDialog.dismiss();
        if (voidApiResponse.hasError()) {
            if (voidApiResponse.isApiError()) {
                activity.showToast(voidApiResponse.getErrorMessage());
            }
        } else {
            // Success closes the screen with RESULT_OK, which UserBillDetailActivity answers by
            // reloading the bill.
            activity.showToast("已申请退款");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
