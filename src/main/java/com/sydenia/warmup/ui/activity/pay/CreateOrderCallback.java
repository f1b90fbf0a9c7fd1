/*
 * Receives a newly created paid order. Errors dismiss the loading dialog and show any API message.
 * Success stores the order on ClassesPayActivity and starts Alipay with it at once, leaving the
 * dialog showing.
 */
package com.sydenia.warmup.ui.activity.pay;

import com.sydenia.warmup.model.pojo.pay.Orders;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class CreateOrderCallback implements ResponseCallback<Orders> {
    final ClassesPayActivity activity;

    CreateOrderCallback(ClassesPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Orders> response) {
        if (response.hasError()) {
            activity.loadingDialog.dismiss();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            // Storing the order first lets a later pay click reuse it instead of creating another,
            // and lets onPaySuccess read its id.
            activity.orders = response.getData();
            activity.startAlipay(activity.orders);
        }
    }
}
