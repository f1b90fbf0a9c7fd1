/*
 * Handles the system-notification request made on refresh. On success it adds the first returned
 * item, if any, to the activity's list, then calls loadMoreNotifications to fetch the user
 * notifications. On error it cancels the refresh and shows any API message, and no user
 * notifications are fetched.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class UserMessageFirstItemCallback implements ResponseCallback<List<Notification>> {
    final UserMessageNotifictionActivity activity;

    UserMessageFirstItemCallback(UserMessageNotifictionActivity activity) {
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
            // the newest system notification heads the list, followed by the user notifications
            List<Notification> notificationList = result.getData();
            // A null or empty result still goes on to fetch user notifications, just without a
            // system entry at the top.
            if (notificationList != null && notificationList.size() > 0) {
                activity.notifications.add(notificationList.get(0));
                activity.loadMoreNotifications();
                // UserMessageReloadCallback also resets defaultIndex to defaultState when its
                // response succeeds.
                activity.defaultIndex = activity.defaultState;
            } else {
                activity.loadMoreNotifications();
            }
        }
    }
}
