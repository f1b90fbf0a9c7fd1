/*
 * Handler for the title bar Done button of CompleteUserInfoFragment; starts the nickname submit
 * with whatever the field holds.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final CompleteUserInfoFragment fragment;

	SubmitClickListener(CompleteUserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitUserInfo();
	}
}
