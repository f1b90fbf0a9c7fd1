package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * Phone login. Hosts the login step, and from its "forget" link the password recovery steps: code
 * check, then the new password. Finishes with RESULT_OK once logged in.
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login step is the root and has no back stack entry, so back from it leaves the
		// activity.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, LoginPhoneFragment.newInstance(new LoginFragmentCallback(this)))
				.commit();
	}

	/**
	 * The account becomes the session's account, which stores it and logs in push and chat.
	 */
	final void handleLoginSuccess(Account account) {
		AppManager.getInstance().saveAccount(account);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * With addToBackStack, back returns to the login step.
	 */
	final void showForgotPassword(String phone, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, ForgotPasswordFragment.newInstance(phone, new VerifyLoginListener(this)));
		if (addToBackStack) {
			// Without the entry the login step is replaced for good, and back leaves the activity.
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	/**
	 * The code itself is not needed any more: the reset is authorised by the token issued after
	 * verifying.
	 */
	final void showResetPassword(String phone, String code, String tokenAfterVerify) {
		// Stacked on the code step, so back from the new password returns to code entry.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, ChangePasswordFragment.newInstance(phone, tokenAfterVerify, new LoginFinishListener(this)))
				.addToBackStack(null)
				.commit();
	}

	/**
	 * The password is reset: back to the login step to log in with it.
	 */
	final void onActionDone() {
		showToast("密码已重置,请重新登录");
		// A null name with INCLUSIVE clears every entry. What remains is the screen committed
		// without one: the login step when recovery was stacked.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
