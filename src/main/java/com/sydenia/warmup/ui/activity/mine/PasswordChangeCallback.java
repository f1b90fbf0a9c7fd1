/*
 * Handles the server reply to a password change. It dismisses the loading dialog and shows the
 * server's message for API errors. On success it replaces the stored account's token and chat
 * token with those in the reply, saves the account through AppManager and closes the screen.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.google.gson.JsonObject;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class PasswordChangeCallback implements ResponseCallback<JsonObject> {

    final PasswordActivity activity;

    PasswordChangeCallback(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<JsonObject> response) {
        activity.loadingDialog.dismiss();
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.showToast("密码修改成功");
            JsonObject data = response.getData();
            // When a success carries no data, the toast still shows, but the tokens are left as
            // they were and the activity stays open.
            if (data != null) {
                // The reply must contain both "token" and "chat_token": Gson's get returns null
                // for an absent key, and getAsString would then throw.
                String token = data.get("token").getAsString();
                String chatToken = data.get("chat_token").getAsString();
                AppManager.getInstance().getAccount().setToken(token);
                AppManager.getInstance().getAccount().setChatToken(chatToken);
                // The account is saved only after both tokens are set, so the stored copy never
                // mixes a new token with an old one.
                AppManager.getInstance().saveAccount();
                activity.finish();
            }
        }
    }
}
