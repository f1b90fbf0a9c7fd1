/*
 * Handles the change-password reply. It closes the loading dialog, shows the message for API
 * errors only, and calls the owner's callback.onDone only on success.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ResultCallback implements ResponseCallback<Void> {

    final ChangePasswordFragment owner;

    ResultCallback(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        // Runs before the error check, so the dialog closes whatever the outcome.
        owner.loadingDialog.dismiss();

        if (response.hasError()) {
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
                return;
            }
            return;
        }

        owner.callback.onDone();
    }
}
