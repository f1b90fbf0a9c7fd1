/*
 * Handles one further page of user notifications. On success it appends the page to the adapter,
 * stores the page number in defaultIndex for the next load-more and ends the footer's loading
 * state. On error it cancels loading and shows any API message.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class UserMessageLoadPageCallback implements ResponseCallback<List<Notification>> {
    final UserMessageNotifictionActivity activity;
    final int page;

    UserMessageLoadPageCallback(UserMessageNotifictionActivity activity, int page) {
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
            List<Notification> notifications = result.getData();
            // A null page, or one shorter than the ten requested, turns load-more off and shows a
            // toast saying there is no more.
            if (notifications == null || notifications.size() < 10) {
                activity.listView.setNoMore(true);
                activity.showToast("没有更多了");
            }
            activity.adapter.appendNotifications(notifications);
            activity.defaultIndex = page;
            activity.listView.onRefreshComplete();
        }
    }

}
