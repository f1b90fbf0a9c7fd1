/*
 * Handles a new-message broadcast while a chat screen is open: messages for the open chat refresh
 * its list and scroll to the end, and others are passed to the activity's notifyNewMessage.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

class NewMessageReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    NewMessageReceiver(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Stops an ordered broadcast here, so lower-priority receivers do not also handle the
        // message.
        abortBroadcast();

        String from = intent.getStringExtra("from");
        String msgId = intent.getStringExtra("msgid");
        // The message object is looked up in the chat manager by its id; only the "from" extra is
        // taken from the intent as is.
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        EMMessage.ChatType chatType = message.getChatType();

        // In a group chat the conversation is keyed by the group, which is the message's
        // recipient, so the group id replaces the sender id for the check below.
        if (chatType == EMMessage.ChatType.GroupChat)
            from = message.getTo();

        // 消息不是发给当前会话，return
        if (!from.equals(activity.toChatId)) {
            // Messages for other chats are passed on and do not change this chat's list.
            activity.notifyNewMessage(message);
            return;
        }
        activity.messageAdapter.refresh();
        // Scrolls to the last row so the new message is in view.
        activity.listView.setSelection(activity.listView.getCount() - 1);
    }
}
