/*
 * Handles the response for one further page of system notifications. On success it appends the
 * page, turns load-more off when fewer than ten items came back, moves defaultIndex to this page
 * and ends the footer's loading state. On error it cancels the loading state and shows any API
 * error message.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class SystemNotificationLoadMoreCallback implements ResponseCallback<List<Notification>> {
    final SystemNotificationListActivity activity;
    final int page;

    SystemNotificationLoadMoreCallback(SystemNotificationListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<Notification>> result) {
        if (result.hasError()) {
            activity.listView.onRefreshCancel();
            if (result.isApiError()) {
                activity.showToast(result.getErrorMessage());
            }
        } else {
            // After this assignment the activity's notifications field refers only to this page,
            // not to the whole list.
            activity.notifications = result.getData();
            if (activity.notifications != null) {
                activity.adapter.appendNotifications(activity.notifications);
            }
            // Ten is the page size the activity requests. A short page of, for example, 7 items,
            // or a null result, means no later page is expected.
            if (activity.notifications == null || activity.notifications.size() < 10) {
                activity.listView.setNoMore(true);
                activity.showToast("没有更多了");
            }
            activity.defaultIndex = page;
            activity.listView.onRefreshComplete();
        }
    }
}
