/*
 * On pull-down, asks the activity to request the system notification again and empties the list
 * shared with the adapter.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.lib.widget.RefreshListener;

class UserMessageRefreshListener implements RefreshListener {
    final UserMessageNotifictionActivity activity;

    UserMessageRefreshListener(UserMessageNotifictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshNotifications();
        activity.notifications.clear();
    }
}
