/*
 * Click handler for a row's call button. It passes the whole account to the adapter's listener,
 * read at click time, and does nothing when that listener is null.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class CallClickListener implements View.OnClickListener {
    final BookedUserAdapter adapter;
    final Account account;

    CallClickListener(BookedUserAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCallClick(account);
        }
    }
}
