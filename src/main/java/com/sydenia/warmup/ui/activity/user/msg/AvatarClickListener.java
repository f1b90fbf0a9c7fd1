/*
 * Handles a tap on a conversation row's avatar by going through the stored holder to the adapter's
 * listener and asking it to open a chat with the stored account's user id.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class AvatarClickListener implements View.OnClickListener{
    final ConversationViewHolder holder;
    final Account account;

    AvatarClickListener(ConversationViewHolder holder, Account account) {
        this.holder = holder;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.listener.openChat(account.getUserid());
    }
}
