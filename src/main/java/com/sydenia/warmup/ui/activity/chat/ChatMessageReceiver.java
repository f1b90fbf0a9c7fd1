/*
 * Refreshes the conversations screen when a new chat message broadcast arrives. It tells the
 * adapter to rebind its rows and has the activity refresh its conversations.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.easemob.chat.EMMessage;
import com.sydenia.warmup.receiver.ChatMessageBroadcastReceiver;

class ChatMessageReceiver extends ChatMessageBroadcastReceiver {

	final ChatConversationsActivity activity;

	ChatMessageReceiver(ChatConversationsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onNewMessage(String userIdStr, String extension,
			int newMsgNum, EMMessage message,
			String preview) {
		activity.conversationAdapter.setPreviewText(preview);
		activity.refreshConversations();
	}
}
