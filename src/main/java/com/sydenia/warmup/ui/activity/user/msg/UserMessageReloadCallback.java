/*
 * Handles the user-notification response that follows a refresh. It resets defaultIndex to
 * defaultState, appends the page after the system entry already in the list, and leaves load-more
 * on only when a full page came back. On error it cancels the refresh and shows any API message.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class UserMessageReloadCallback implements ResponseCallback<List<Notification>> {
    final UserMessageNotifictionActivity activity;

    UserMessageReloadCallback(UserMessageNotifictionActivity activity) {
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
            List<Notification> notifications = result.getData();
            activity.defaultIndex = activity.defaultState;
            activity.adapter.appendNotifications(notifications);
            // For example, 10 items keep load-more on, while 4 items or a null result turn it off.
            activity.listView.setNoMore(notifications == null || notifications.size() < 10);
            activity.listView.onRefreshComplete();
        }
    }
}
