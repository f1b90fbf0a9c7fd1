/*
 * Handles the reply to the code-verification request. A reply without error and with a non-empty
 * "token" stores that value as the record's post-verify token, saves the record and tells the
 * fragment's listener.
 */
package com.sydenia.warmup.ui.activity.login;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class RegisterVerifyResultCallback implements ResponseCallback<JsonObject> {

    final RegisterVerifyRunnable task;

    RegisterVerifyResultCallback(RegisterVerifyRunnable task) {
        this.task = task;
    }

    @Override
    public void onResponse(ApiResponse<JsonObject> response) {
        // API errors show their message; only a reply without error goes on to read the token.
        if (response.hasError()) {
            if (response.isApiError()) {
                task.fragment.showToast(response.getErrorMessage());
            }
        } else {
            final JsonObject data = response.getData();
            final String token = data.get("token").getAsString();
            // An empty token ends the flow without a toast and without closing anything.
            if (!TextUtils.isEmpty(token)) {
                task.fragment.verify.setTokenAfterVerify(token);

                // The record is saved before the listener runs, so the stored copy already holds
                // the post-verify token.
                AppPrefs.saveRegisterVerify(task.fragment.getActivity(), task.fragment.verify);
                task.fragment.listener.onVerifySuccess(task.fragment.verify);
            }
        }
    }
}
