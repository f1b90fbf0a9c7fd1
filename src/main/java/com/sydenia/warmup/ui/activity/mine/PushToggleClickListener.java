/*
 * Flips push messaging when the setup toggle is tapped. It reads the current check state, stops or
 * resumes push through AppManager, shows a toast and sets the toggle to the opposite state.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.View;

import com.sydenia.warmup.AppManager;

class PushToggleClickListener implements View.OnClickListener {

    final AppSetupActivity activity;

    PushToggleClickListener(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check state is read before it changes, so a checked toggle means push is turned off.
        if (activity.settingsToggle.isChecked()) {
            activity.showToast("取消推送消息");
            AppManager.getPushManager().stopPush();
            // The toggle is set by code after the push call, so its state follows the push manager
            // call just made.
            activity.settingsToggle.setChecked(false, true);
        } else {
            activity.showToast("推送消息");
            AppManager.getPushManager().resumePush();
            activity.settingsToggle.setChecked(true, true);
        }
    }
}
