/*
 * Click handler for a row's chat button. It passes the account's id to the adapter's listener,
 * read at click time, and does nothing when that listener is null.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class ChatClickListener implements View.OnClickListener {
    final BookedUserAdapter adapter;
    final Account account;

    ChatClickListener(BookedUserAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onChatClick(account.getId());
        }
    }
}
