/*
 * Receives the order id for a free course. Errors dismiss the dialog, are logged and show any API
 * message. Success stores the id as prepayId and at once asks the server to confirm it, so the
 * loading dialog stays up.
 */
package com.sydenia.warmup.ui.activity.pay;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class PayIdCallback implements ResponseCallback<Long> {
    final ClassesPayActivity activity;

    PayIdCallback(ClassesPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Long> response) {
        if (response.hasError()) {
            activity.loadingDialog.dismiss();
            Logger.info("dev", response.getErrorMessage());
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            // Once stored, a later click after a failed confirmation goes straight to loadOrder,
            // and onPaySuccess uses this id for the result screen.
            activity.prepayId = response.getData();
            activity.loadOrder(activity.prepayId);
        }
    }
}
