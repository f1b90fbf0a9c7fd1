/*
 * Lets LoginPhoneFragment report a successful login or a forgot-password request to its host.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.pojo.user.Account;

public interface LoginCallback {
	void onLoginSucceeded(Account account);
	void onForgotPasswordRequested(String phone);
}
