/*
 * Orders conversations by the time of their last message for the adapter's sort.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

	final ConversationAdapter adapter;

	ConversationTimeComparator(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	// newest conversations first, conversations without messages last
	public int compareConversations(EMConversation lhs, EMConversation rhs) {

		// The default of 1 covers both lhs having no message while rhs has one and rhs being
		// newer. For example, lhs at 200 and rhs at 100 gives -1, so lhs sorts first.
		int r = 1;

		// The names are swapped: the first variable holds rhs's message and the second holds
		// lhs's.
		EMMessage firstLastMessage = rhs.getLastMessage();
		EMMessage secondLastMessage = lhs.getLastMessage();

		if (firstLastMessage == null && secondLastMessage == null) {
			r = 0;
		} else if (firstLastMessage == null) {
			r = -1;
		} else if (secondLastMessage != null
				&& firstLastMessage.getMsgTime() < secondLastMessage
						.getMsgTime()) {
			r = -1;
		} else if (secondLastMessage != null
				&& firstLastMessage.getMsgTime() == secondLastMessage
						.getMsgTime()) {
			r = 0;
		}

		return r;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareConversations((EMConversation) lhs, (EMConversation) rhs);
	}
}
