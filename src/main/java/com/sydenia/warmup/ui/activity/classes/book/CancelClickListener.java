/*
 * Click handler for a row's cancel button. It passes the whole account to the adapter's listener,
 * read at click time, and does nothing when that listener is null.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class CancelClickListener implements View.OnClickListener {
    final BookedUserAdapter adapter;
    final Account account;

    CancelClickListener(BookedUserAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCancelClick(account);
        }
    }
}
