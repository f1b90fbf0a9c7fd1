/*
 * Deletes a conversation when a row's delete button is tapped. It drops the entry at the stored
 * position from the adapter's list, deletes the conversation in the chat SDK by user name, and
 * redraws the list.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

class ConversationDeleteClickListener implements View.OnClickListener {

	final ConversationAdapter adapter;

	final int position;

	ConversationDeleteClickListener(ConversationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position must still be a valid index in the list, or remove throws
		// IndexOutOfBoundsException.
		EMConversation conversation = adapter.conversations.remove(position);
		String tochatUserName = conversation.getUserName();

		EMChatManager.getInstance().deleteConversation(tochatUserName);

		adapter.notifyDataSetChanged();
	}
}
