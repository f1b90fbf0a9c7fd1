package com.sydenia.warmup.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the login button after every edit of the phone or password field.
 */
class LoginTextWatcher implements TextWatcher {
	final LoginPhoneFragment fragment;

	LoginTextWatcher(LoginPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged acts, so the check sees the final text; the other callbacks stay
		// empty.
		fragment.updateNextButton();
	}
}
