package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.RegisterVerify;

/**
 * Outcome of the code check in password recovery.
 */
public interface RegisterVerifyListener {
	/**
	 * Receives the RegisterVerify holding the post-verify token.
	 */
	void onVerified(RegisterVerify verify);
	void onVerifyError();
}
