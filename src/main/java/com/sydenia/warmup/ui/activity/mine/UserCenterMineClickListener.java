/*
 * Top-bar settings button handler that opens the app setup screen through
 * UserCenterActivity.openPersonalCenter.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.View;

class UserCenterMineClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterMineClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPersonalCenter();
    }
}
