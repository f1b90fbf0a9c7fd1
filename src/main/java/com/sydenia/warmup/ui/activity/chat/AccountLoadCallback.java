/*
 * Turns the reply to an account request into chat screen updates: loaded data goes to the
 * activity, and only API errors are shown to the user.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class AccountLoadCallback implements ResponseCallback<Account> {
    final ChatActivity activity;

    AccountLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final ApiResponse<Account> response) {
        // Errors that are not API errors fall through with no message and no callback, so the
        // screen stays as it was.
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showError(response.getErrorMessage());
            }
        } else {
            // Only reached on success; the account object is passed on as the response holds it.
            activity.onAccountLoaded(response.getData());
        }
    }
}
