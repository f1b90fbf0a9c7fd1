/*
 * Actions a notification list can ask for: opening a chat by account id, or opening a
 * notification.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.warmup.model.Notification;

public interface NotificationActionListener {
    void openChat(long accountId);
    void openNotification(Notification notification);
}
