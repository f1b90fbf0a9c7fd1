/*
 * Click handler for one booked user's avatar. It passes that account's id to the adapter's
 * listener, which is read when the click happens, and does nothing when that listener is null.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class AvatarClickListener implements View.OnClickListener {
    final BookedUserAdapter adapter;
    final Account account;

    AvatarClickListener(BookedUserAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(account.getId());
        }
    }
}
