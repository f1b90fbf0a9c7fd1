/*
 * Routes item actions from the user message list to its activity. openChat opens the user info
 * screen for the given id, and openNotification hands the notification to handleNotificationClick.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.model.Notification;

class UserMessageActionHandler implements NotificationActionListener {
    final UserMessageNotifictionActivity activity;

    UserMessageActionHandler(UserMessageNotifictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openChat(long usreid) {
        activity.startActivity(ActivityIntents.getUserInfoIntent(activity, usreid));
    }

    @Override
    public void openNotification(Notification notification) {
        activity.handleNotificationClick(notification);
    }
}
