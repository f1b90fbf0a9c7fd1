/*
 * Routes conversation row events to the conversations activity. A row without a cached account
 * triggers an account load, a row tap opens the chat with that account, and an avatar tap opens
 * that user's profile.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.model.pojo.user.Account;

class ConversationActionListener implements ConversationListener {

	final ChatConversationsActivity activity;

	ConversationActionListener(ChatConversationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConversationRemove(long userId) {
		activity.loadAccount(userId);
	}

	@Override
	public void onAccountClick(Account account) {
		// A row whose account hasn't loaded yet passes null, so the tap does nothing.
		if (account != null) {
			activity.startActivity(ActivityIntents.getChatIntent(activity,
					account, null));
		}
	}

	@Override
	public void onAvatarClick(long userId) {
		activity.startActivity(ActivityIntents
				.getUserInfoIntent(activity, userId));
	}
}
