/*
 * Routes LoginPhoneFragment's events to LoginActivity: a logged-in account goes to
 * handleLoginSuccess, and a forgot-password phone opens that screen with the flag true.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.pojo.user.Account;

class LoginFragmentCallback implements LoginCallback {
	final LoginActivity activity;

	LoginFragmentCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSucceeded(Account account) {
		activity.handleLoginSuccess(account);
	}

	@Override
	public void onForgotPasswordRequested(String phone) {
		activity.showForgotPassword(phone, true);
	}
}
