package com.sydenia.warmup.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;

/**
 * 用户列表Holder
 */
public class AccountViewHolder extends RecyclerView.ViewHolder {
    final AccountListAdapter adapter;

    @BindView(resId = R.id.article_user_list_item_user_ico)
    public ImageView avatarView;
    @BindView(resId = R.id.article_user_list_item_user_name)
    public TextView nameView;
    @BindView(resId = R.id.article_user_list_item_article_num)
    public TextView articleCountView;

    /**
     * The row views are bound before the listeners are attached, because the listeners need them.
     * Avatar taps and row taps go to different listener methods.
     */
    public AccountViewHolder(final AccountListAdapter adapter, View itemView, final AccountClickListener listener) {
        super(itemView);
        this.adapter = adapter;

        ViewInjector.inject(this, itemView);

        avatarView.setOnClickListener(new AvatarClickListener(this, adapter, listener));
        itemView.setOnClickListener(new NameClickListener(this, adapter, listener));
    }
}
