/*
 * Handler for the title bar Next button; delegates to submitVerify, which checks the fields again
 * before sending.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.View;

class ForgotPasswordNextListener implements View.OnClickListener {
	final ForgotPasswordFragment fragment;

	ForgotPasswordNextListener(ForgotPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitVerify();
	}
}
