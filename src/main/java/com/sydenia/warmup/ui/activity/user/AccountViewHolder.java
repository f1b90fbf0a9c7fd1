/*
 * Holds one account row's child views. ViewInjector fills them from the BindView resource ids, and
 * the holder is stored as the row's tag so a recycled row skips the lookups.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class AccountViewHolder {
    /**
     * Not injected; getView sets it to the row's root view on every bind.
     */
    public View itemView;
    @BindView(resId = R.id.user_friend_list_item_user_icon)
    public ImageView avatarView;
    @BindView(resId = R.id.user_friend_list_item_user_name)
    public TextView nameView;
    @BindView(resId = R.id.user_friend_list_item_user_signature)
    public TextView signatureView;
    @BindView(resId = R.id.chat)
    public ImageView chatButton;
    @BindView(resId = R.id.add_follow)
    public ImageView followButton;

    final AccountAdapter adapter;

    AccountViewHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }
}
