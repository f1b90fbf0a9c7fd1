package com.sydenia.warmup.ui.activity.main;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

/**
 * Reports the id of the row's account when its avatar is tapped.
 */
class AvatarClickListener implements View.OnClickListener {

    final AccountViewHolder holder;
    final AccountListAdapter adapter;
    final AccountClickListener listener;

    AvatarClickListener(AccountViewHolder holder, AccountListAdapter adapter, AccountClickListener listener) {

        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        //点击头像,选中用户
        if (listener != null) {
            // The position is read at click time, so it follows the row after rebinding. Nothing
            // happens without a listener or a list.
            if (holder.adapter.accounts != null) {
                Account account = holder.adapter.accounts.get(holder.getPosition());
                listener.onAccountSelected(account.getId());
            }
        }
    }
}
