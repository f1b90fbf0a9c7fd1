/*
 * Marks a sent message as delivered when a delivery broadcast arrives, finding it by the sender
 * and message id extras, and then redraws the chat activity's message list.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class MessageDeliveredReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	MessageDeliveredReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Aborting stops this ordered broadcast from reaching receivers of lower priority.
		abortBroadcast();
		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");

		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(from);

		if (conversation != null) {
			EMMessage emMessage = conversation.getMessage(msgId);
			if (emMessage != null) {
				emMessage.isDelivered = true;
			}
		}
		activity.messageAdapter.notifyDataSetChanged();
	}
}
