/*
 * Click listener that forwards taps on the nickname screen's done button to
 * EditNickNameActivity.saveNickName.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;

class NickNameSaveListener implements View.OnClickListener {
    final EditNickNameActivity activity;

    NickNameSaveListener(EditNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveNickName();
    }
}
