package com.sydenia.warmup.ui.activity.main;

import android.content.Context;
import android.support.v7.widget.ba;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.shared.image.ImageLoader;

import java.util.List;

/**
 * 用户列表适配器
 */
class AccountListAdapter extends ba<AccountViewHolder> {
    List<Account> accounts;
    private AccountClickListener listener;

    public AccountListAdapter(AccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int a() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public AccountViewHolder a(ViewGroup viewGroup, int position) {
        return createAccountHolder(viewGroup, position);
    }

    @Override
    public void a(AccountViewHolder viewHolder, int position) {
        bindAccount(viewHolder, position);
    }


    public void bindAccount(AccountViewHolder holder, int position) {
        if (accounts != null) {
            Account account = accounts.get(position);
            ImageLoader.displayListAvatar(account.getAvatar(), holder.avatarView);
            holder.articleCountView.setText(String.valueOf(account.getLearned_count()) + "篇心得");
            holder.nameView.setText(account.getName());
        }
    }

    /**
     * 设置用户列表
     */
    public void setAccounts(List<Account> accounts) {
        if (this.accounts != null) {
            this.accounts.clear();
        }
        this.accounts = accounts;
        c();
    }

    public AccountViewHolder createAccountHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.article_user_list_item, parent, false);
        return new AccountViewHolder(this, itemView, listener);
    }
}
