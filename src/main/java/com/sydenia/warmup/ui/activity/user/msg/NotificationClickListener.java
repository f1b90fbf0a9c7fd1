/*
 * Handles a tap on a notification row: the switch has only a default branch, so any view id
 * forwards the stored notification to the adapter's listener.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.view.View;

import com.sydenia.warmup.model.Notification;

class NotificationClickListener implements View.OnClickListener {
    final Notification notification;
    final ConversationViewHolder holder;

    NotificationClickListener(ConversationViewHolder holder, Notification notification) {
        this.holder = holder;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                holder.adapter.listener.openNotification(notification);
        }

    }

}
