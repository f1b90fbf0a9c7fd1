/*
 * On pull-down, asks the list activity to reload the first page of system notifications.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.lib.widget.RefreshListener;

class SystemNotificationRefreshListener implements RefreshListener {
    final SystemNotificationListActivity activity;

    SystemNotificationRefreshListener(SystemNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
