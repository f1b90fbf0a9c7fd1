// Stand-in for the Easemob chat SDK, which no registry serves: supplies the texts and icon of the
// notification posted for a message that arrives while the app is in the background.
package com.easemob.chat;

public interface OnMessageNotifyListener {
    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    String onNewMessageNotify(EMMessage message);

    int onSetSmallIcon(EMMessage message);

    String onSetNotificationTitle(EMMessage message);
}
