/*
 * Handler for the title bar Done button of LoginPhoneFragment; submitLogin checks phone and
 * password before any network call.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginPhoneFragment fragment;

	LoginClickListener(LoginPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitLogin();
	}
}
