/*
 * Forwards each click to OtherUserInfoActivity.toggleFollow and does nothing else.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;

class FollowClickListener2 implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    FollowClickListener2(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFollow();
    }
}
