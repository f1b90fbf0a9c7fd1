/*
 * Passes a checked reset code to LoginActivity's reset password screen, with the phone, the code
 * and the post-check token; verify errors do nothing here.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.RegisterVerify;

class VerifyLoginListener implements RegisterVerifyListener {
	final LoginActivity activity;

	VerifyLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVerified(RegisterVerify verify) {
		activity.showResetPassword(verify.getPhone(), verify.getVerify(), verify.getTokenAfterVerify());
	}

	@Override
	public void onVerifyError() {
	}
}
