/*
 * Handles the server's confirmation of an order id. The loading dialog is dismissed first. An
 * error is logged, shown when it is an API error, and treated as a failed payment; success goes to
 * onPaySuccess.
 */
package com.sydenia.warmup.ui.activity.pay;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class PayConfirmCallback implements ResponseCallback<Void> {
    final ClassesPayActivity activity;

    PayConfirmCallback(ClassesPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        activity.loadingDialog.dismiss();
        if (response.hasError()) {
            Logger.info("dev",response.getErrorMessage());
            if(response.isApiError()){
                activity.showToast(response.getErrorMessage());
            }
            // Every error reaches here, non-API ones included, so each one opens the failure
            // screen.
            activity.onPayFailed();
        } else {
            activity.onPaySuccess();
        }
    }
}
