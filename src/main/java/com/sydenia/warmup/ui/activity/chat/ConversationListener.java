/*
 * Callbacks that a conversation row raises to the screen hosting the list.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.model.pojo.user.Account;

public interface ConversationListener {
	void onConversationRemove(long userId);

	void onAccountClick(Account account);

	void onAvatarClick(long userId);
}
