/*
 * Delivers the system-notification detail response to its activity. On success the notification
 * goes to showNotification, and an API error is shown as a toast. Any other error is ignored.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class SystemNotificationCallback implements ResponseCallback<Notification> {
    final SystemNotificationActivity activity;

    SystemNotificationCallback(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Notification> result) {
        if (result.hasError()) {
            if (result.isApiError()) {
                activity.showToast(result.getErrorMessage());
            }
        } else {
            Notification notification = result.getData();
            activity.showNotification(notification);
        }
    }
}
