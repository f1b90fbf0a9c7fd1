package com.sydenia.warmup.ui.activity.login;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

/**
 * Handles the reply to the recovery code check and moves on to the password reset on success.
 */
class RegisterVerifyTokenCallback implements ResponseCallback<JsonObject> {
	final ForgotPasswordFragment fragment;

	RegisterVerifyTokenCallback(ForgotPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse<JsonObject> response) {
		// Only API errors carry a message to show.
		if (response.hasError()) {
			if (response.isApiError()) {
				fragment.showToast(response.getErrorMessage());
			}
		} else {
			// Assumes the data has a "token" field; Gson's get returns null for a missing one, and
			// this would throw.
			final String token = response.getData().get("token").getAsString();
			// An empty token ends the flow silently.
			if (!TextUtils.isEmpty(token)) {
				fragment.registerVerify.setTokenAfterVerify(token);

				// Saved before notifying so the post-verify token persists.
				AppPrefs.savePasswordForgetVerify(fragment.getActivity(), fragment.registerVerify);
				// The listener receives the same object just saved, token included.
				fragment.verifyListener.onVerified(fragment.registerVerify);
			}
		}
	}
}
