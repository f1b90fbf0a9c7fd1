/*
 * Receives the response for one transfer's details. On success it stores the transfer on the
 * activity and asks the activity to render it. On an API error it shows the server's message as a
 * toast, and any other error is dropped without feedback.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import com.sydenia.warmup.model.pojo.user.UserTransfer;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class UserTransferDetailCallback implements ResponseCallback<UserTransfer> {
    final UserTransferDetailActivity activity;

    UserTransferDetailCallback(UserTransferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserTransfer> result) {
        if (result.hasError()) {
            if (result.isApiError()) {
                activity.showToast(result.getErrorMessage());
            }
        } else {
            activity.transfer = result.getData();
            activity.showTransfer();
        }
    }
}
