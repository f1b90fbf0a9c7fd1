/*
 * Opens a profile when a conversation row's avatar is tapped, passing the bound account's id to
 * the adapter's listener.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class AvatarClickListener implements View.OnClickListener {

	final ConversationViewHolder holder;
	final Account account;

	AvatarClickListener(ConversationViewHolder holder, Account account) {
		this.holder = holder;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		// the account may not be loaded yet
		if (account != null) {
			holder.adapter.listener.onAvatarClick(account.getId());
		}
	}
}
