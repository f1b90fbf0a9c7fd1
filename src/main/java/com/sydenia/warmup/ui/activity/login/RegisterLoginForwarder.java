package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.ActivityIntents;

/**
 * Starts the launch screen once a nickname is saved; the nickname itself is not used here.
 */
class RegisterLoginForwarder implements NicknameListener {

    final RegisterActivity activity;

    RegisterLoginForwarder(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNicknameSaved(String nickname) {
        activity.startActivity(ActivityIntents.getLaunchIntent(activity));
    }
}
