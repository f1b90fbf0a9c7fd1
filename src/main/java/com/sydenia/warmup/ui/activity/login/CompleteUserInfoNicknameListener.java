/*
 * Finishes CompleteUserInfoActivity with RESULT_OK once a nickname is saved. Before finishing, it
 * writes the name into the app's current account and saves that through AppManager.
 */
package com.sydenia.warmup.ui.activity.login;

import android.app.Activity;

import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.model.pojo.user.Account;

class CompleteUserInfoNicknameListener implements NicknameListener {
	final CompleteUserInfoActivity activity;

	CompleteUserInfoNicknameListener(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNicknameSaved(String nickname) {
		activity.setResult(Activity.RESULT_OK);
		Account account = AppManager.getInstance().getAccount();
		account.setName(nickname);
		AppManager.getInstance().saveAccount(account);
		activity.finish();
	}
}
