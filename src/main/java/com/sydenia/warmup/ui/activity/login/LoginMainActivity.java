package com.sydenia.warmup.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * Entry to log in or register, opened when a screen needs a logged-in user. Finishes with
 * RESULT_OK once the phone login succeeded.
 */
public class LoginMainActivity extends BaseActivity implements View.OnClickListener {

	@BindView(resId = R.id.login_main_login)
	private View loginButton;

	@BindView(resId = R.id.login_main_register)
	private View registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_main);
		getTopBar().setCenterTitle("登录");
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_main_login:
				// Request code 1 is matched in onActivityResult; only the login is awaited for a
				// result.
				startActivityForResult(ActivityIntents.getLoginIntent(this), 1);
				break;
			case R.id.login_main_register:
				// Registration gets no request code, so its outcome never reaches onActivityResult
				// here.
				startActivity(new Intent(this, RegisterActivity.class));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The caller gets the login result in turn.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Passes RESULT_OK on so the screen that asked for a login sees it succeed.
			setResult(RESULT_OK);
			finish();
		}
	}
}
