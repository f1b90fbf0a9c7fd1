/*
 * Handles the reply to a registration code request. On error it restores the verify button and
 * shows the message for API errors only. On success it creates a fresh record from the requested
 * phone and the pre-verify token, saves it under the register key, and starts the countdown.
 */
package com.sydenia.warmup.ui.activity.login;

import com.google.gson.JsonObject;
import com.sydenia.warmup.R;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.RegisterVerify;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class RegisterVerifyCallback implements ResponseCallback<JsonObject> {

    final RegisterPhoneFragment fragment;
    final String phone;

    RegisterVerifyCallback(RegisterPhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResponse(ApiResponse<JsonObject> response) {
        if (response.hasError()) {
            fragment.setVerifyButtonEnabled(true);
            // Puts back the default label in place of the sending text set by sendVerifyCode.
            fragment.verifyButton.setText(fragment.getString(R.string.verify_button_default));
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            final JsonObject data = response.getData();
            final String token = data.get("token").getAsString();

            // Replacing the record drops any post-verify token from an earlier attempt.
            fragment.verify = new RegisterVerify(phone);
            fragment.verify.setTokenBeforeVerify(token);

            AppPrefs.saveRegisterVerify(fragment.getActivity(), fragment.verify);
            fragment.countdown.start(fragment.verify);
        }
    }
}
