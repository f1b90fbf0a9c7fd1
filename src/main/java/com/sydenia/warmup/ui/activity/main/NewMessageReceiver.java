package com.sydenia.warmup.ui.activity.main;

import android.content.Context;
import android.content.Intent;

import com.sydenia.warmup.receiver.NewMessageBroadcastReceiver;

/**
 * 消息提示监听器
 */
class NewMessageReceiver extends NewMessageBroadcastReceiver {
    final AccountFragment fragment;

    NewMessageReceiver(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false and hides the unread dot.
        boolean hasNewMsg = intent.getBooleanExtra("new_msg", false);
        fragment.setUnreadVisible(hasNewMsg);
    }
}
