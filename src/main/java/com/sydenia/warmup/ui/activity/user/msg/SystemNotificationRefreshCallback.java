/*
 * Handles the first-page response for the system notification list. It replaces the adapter's data
 * and resets defaultIndex to defaultState, so load-more restarts from there. It then decides
 * whether the footer may load more.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class SystemNotificationRefreshCallback implements ResponseCallback<List<Notification>> {
    final SystemNotificationListActivity activity;

    SystemNotificationRefreshCallback(SystemNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<Notification>> result) {
        if (result.hasError()) {
            activity.listView.onRefreshCancel();
            if (result.isApiError()) {
                activity.showToast(result.getErrorMessage());
            }
        } else {
            // A null result becomes an empty list, so the adapter never holds null and the size
            // check below always has a list.
            activity.notifications = result.getData() != null ? result.getData() : new ArrayList<Notification>();
            activity.adapter.setNotifications(activity.notifications);
            activity.defaultIndex = activity.defaultState;
            // With a page size of ten, 10 items keep load-more on, while 0 to 9 items turn it off.
            activity.listView.setNoMore(activity.notifications == null || activity.notifications.size() < 10);
            activity.listView.onRefreshComplete();
        }
    }
}
