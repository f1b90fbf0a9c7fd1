/*
 * Handles the reply to a reset-code request from ForgotPasswordFragment. On error, the verify
 * button is enabled with its default text, and API errors also show the server message. On
 * success, the returned "token" is stored on the current record and saved to AppPrefs. The
 * countdown then restarts from that record and Next is rechecked. The button becomes clickable
 * again either way.
 */
package com.sydenia.warmup.ui.activity.login;

import com.google.gson.JsonObject;
import com.sydenia.warmup.R;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class VerifyCodeRequestCallback implements ResponseCallback<JsonObject> {
	final ForgotPasswordFragment fragment;

	VerifyCodeRequestCallback(ForgotPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse<JsonObject> response) {
		if (response.hasError()) {
			fragment.setVerifyButtonEnabled(true);
			fragment.verifyButton.setText(fragment.getString(R.string.verify_button_default));
			if (response.isApiError()) {
				fragment.showToast(response.getErrorMessage());
			}
		} else {
			String token = response.getData().get("token").getAsString();
			fragment.registerVerify.setTokenBeforeVerify(token);
			AppPrefs.savePasswordForgetVerify(fragment.getActivity(), fragment.registerVerify);
			fragment.countdownHandler.startCountdown(fragment.registerVerify);
			fragment.updateNextButton();
		}
		fragment.verifyButton.setClickable(true);
	}
}
