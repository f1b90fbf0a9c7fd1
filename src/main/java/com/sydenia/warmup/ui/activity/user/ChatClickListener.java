/*
 * Forwards each click to OtherUserInfoActivity.openChat and does no checks of its own.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;

class ChatClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    ChatClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openChat();
    }
}
