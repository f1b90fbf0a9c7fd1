package com.sydenia.warmup.ui.activity.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.List;

/**
 * 用户列表适配器
 */
class AccountListAdapter extends RecyclerView.Adapter<AccountViewHolder> {
    /**
     * Null until setAccounts is called. While it is null, getItemCount returns 0 and bindAccount
     * does nothing.
     */
    List<Account> accounts;
    private AccountClickListener listener;

    public AccountListAdapter(AccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createAccountHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder viewHolder, int position) {
        bindAccount(viewHolder, position);
    }


    public void bindAccount(AccountViewHolder holder, int position) {
        if (accounts != null) {
            Account account = accounts.get(position);
            ImageHelper.displayCircle(account.getAvatar(), holder.avatarView);
            // The learned count is followed by a fixed label. For example, 3 shows as "3篇心得".
            holder.articleCountView.setText(String.valueOf(account.getLearned_count()) + "篇心得");
            holder.nameView.setText(account.getName());
        }
    }

    /**
     * 设置用户列表
     */
    public void setAccounts(List<Account> accounts) {
        // The previous list is emptied in place. Passing the same instance again leaves the
        // adapter empty, and anyone else holding the old list sees it emptied.
        if (this.accounts != null) {
            this.accounts.clear();
        }
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public AccountViewHolder createAccountHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.article_user_list_item, parent, false);
        return new AccountViewHolder(this, itemView, listener);
    }
}
