/*
 * Handles the server reply to a phone-bind request. A reply without error must carry "token" and
 * "phone" strings. A non-empty token is written into the account passed in at construction, the
 * account is saved to preferences, and the fragment's callback then receives the fragment's
 * current verify record.
 */
package com.sydenia.warmup.ui.activity.login;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class BindMobileLoginCallback implements ResponseCallback<JsonObject> {

    final BindMobileFragment fragment;
    final Account account;

    BindMobileLoginCallback(BindMobileFragment fragment, Account account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onResponse(ApiResponse<JsonObject> response) {
        // A failed bind carries no data; only API errors have a message to show.
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
            return;
        }
        final JsonObject data = response.getData();
        // Both fields are read before the token check, so a reply missing either field fails here
        // rather than reaching the toast.
        String token = data.get("token").getAsString();
        String phone = data.get("phone").getAsString();
        // An empty token only shows a toast; the steps below are skipped.
        if (TextUtils.isEmpty(token)) {
            fragment.showToast("token 失效");
            return;
        }
        account.setToken(token);
        account.setPhone(phone);
        // Saving comes before the callback so whatever the listener does next already finds the
        // new token and phone in preferences.
        AppPrefs.saveAccount(fragment.getActivity(), account);
        fragment.callback.onVerifyReady(fragment.verify);
    }
}
