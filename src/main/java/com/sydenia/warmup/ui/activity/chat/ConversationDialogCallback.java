/*
 * Forwards the long-press dialog's choices for a conversation, delete or blacklist, to the
 * conversations activity. It passes along the conversation id, which is the other user's id as a
 * string.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ui.dialog.ChatConversationsDialog;
import com.sydenia.warmup.ui.dialog.ChatConversationsListener;

class ConversationDialogCallback implements ChatConversationsListener {
	final ConversationLongClickListener parent;

	ConversationDialogCallback(ConversationLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDelete(ChatConversationsDialog dialog, String conversationId) {
		parent.activity.delete(conversationId);
	}

	@Override
	public void onBlacklist(ChatConversationsDialog dialog,
			String conversationId) {
		parent.activity.addToBlacklist(conversationId);
	}
}
