/*
 * Starts a blacklist add or removal when the block toggle is tapped, choosing which by the
 * toggle's current state.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.AsyncTask;
import android.view.View;

class BlacklistToggleListener implements View.OnClickListener {

    final UserInfoActivity activity;

    BlacklistToggleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A checked toggle means the user is blocked, so the tap removes them. A new task starts
        // only if no task of that kind is running, so repeated taps do not start duplicates.
        if(activity.blockToggle.isChecked()) { // to unblock
            if (activity.removeTask == null || activity.removeTask.getStatus() != AsyncTask.Status.RUNNING) {
                activity.removeTask = new RemoveBlacklistTask(activity);
                activity.removeTask.execute();
            }
        } else {
            if (activity.addTask == null || activity.addTask.getStatus() != AsyncTask.Status.RUNNING) {
                activity.addTask = new AddBlacklistTask(activity);
                activity.addTask.execute();
            }
        }
    }
}
