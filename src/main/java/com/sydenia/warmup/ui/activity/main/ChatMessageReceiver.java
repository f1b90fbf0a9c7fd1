package com.sydenia.warmup.ui.activity.main;

import com.easemob.chat.EMMessage;
import com.sydenia.warmup.receiver.ChatMessageBroadcastReceiver;
import com.sydenia.warmup.receiver.NewMessageBroadcastReceiver;

/**
 * 消息接收
 */
class ChatMessageReceiver extends ChatMessageBroadcastReceiver {
    /**
     * Turns every incoming chat message into a new-message broadcast with true.
     */
    final AccountFragment fragment;

    ChatMessageReceiver(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onNewMessage(String fromUserId, String chatType, int unreadMsgCount,
                                 EMMessage message, String content) {
        // NewMessageReceiver in this fragment may receive this broadcast.
        NewMessageBroadcastReceiver.sendNewMessageBroadcast(fragment.getActivity(), true);
    }
}
