/*
 * Ends a login request and always dismisses the progress dialog first. Only API errors show the
 * server message; other errors stay silent. On success it shows a toast and passes the account to
 * the fragment's LoginCallback.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class LoginResultCallback implements ResponseCallback<Account> {
	final LoginPhoneFragment fragment;

	LoginResultCallback(LoginPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse<Account> response) {
		fragment.loadingDialog.dismiss();
		if (response.hasError()) {
			if (response.isApiError()) {
				fragment.showToast(response.getErrorMessage());
			}
		} else {
			fragment.showToast("登录成功!");
			fragment.callback.onLoginSucceeded(response.getData());
		}
	}
}
