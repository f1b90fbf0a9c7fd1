package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;

import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * Asks a logged-in account without a nickname for one (with avatar and categories); finishes with
 * RESULT_OK once the nickname is saved.
 */
public class CompleteUserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment fills the window content; this activity has no layout of its own.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, CompleteUserInfoFragment.newInstance(new CompleteUserInfoNicknameListener(this)))
				.commit();
	}
}
