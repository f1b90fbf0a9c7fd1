package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.model.pojo.user.Account;

/**
 * Starts the launch screen once a nickname is saved; the nickname goes into the session's account
 * first, so the launch screen does not ask for it again.
 */
class RegisterLoginForwarder implements NicknameListener {

    final RegisterActivity activity;

    RegisterLoginForwarder(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNicknameSaved(String nickname) {
        Account account = AppManager.getInstance().getAccount();
        account.setName(nickname);
        AppManager.getInstance().saveAccount(account);
        activity.startActivity(ActivityIntents.getLaunchIntent(activity));
    }
}
