package com.sydenia.warmup.ui.activity.main;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

/**
 * A row tap reports the account's id and name.
 */
class NameClickListener implements View.OnClickListener {

    final AccountViewHolder holder;
    final AccountListAdapter adapter;
    final AccountClickListener listener;

    NameClickListener(AccountViewHolder holder, AccountListAdapter adapter, AccountClickListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (holder.adapter.accounts != null) {
                // The position is read at click time. Nothing happens without a listener or a
                // list.
                Account account = holder.adapter.accounts.get(holder.getPosition());
                listener.onAccountNameSelected(account.getId(), account.getName());
            }
        }
    }
}
