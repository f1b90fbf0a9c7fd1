/*
 * Forwards a tap on a conversation row's content to the adapter's listener with the account bound
 * at that time, which may be null while it loads.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class ItemClickListener implements View.OnClickListener {

	final ConversationViewHolder holder;
	final Account account;

	ItemClickListener(ConversationViewHolder holder, Account account) {
		this.holder = holder;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.listener.onAccountClick(account);
	}
}
