/*
 * Handles a read-receipt broadcast for the chat screen: marks the named message as acknowledged
 * and redraws the message list.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class MessageAckReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    MessageAckReceiver(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Stops an ordered broadcast here, so lower-priority receivers do not get the same
        // receipt.
        abortBroadcast();
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        // The sender id in the extras doubles as the conversation id for the lookup.
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        // A missing conversation or message is skipped quietly, but the list below is redrawn in
        // every case.
        if (conversation != null) {
            // 把message设为已读
            EMMessage msg = conversation.getMessage(msgid);
            if (msg != null) {
                msg.isAcked = true;
            }
        }
        // Redraws the rows so any row whose message was marked acknowledged above can show its new
        // state.
        activity.messageAdapter.notifyDataSetChanged();
    }
}
