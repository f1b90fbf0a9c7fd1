/*
 * Holds the four views of one contact row; ViewInjector fills the annotated fields from the
 * inflated row by resource id, and the adapter stores the holder as the row's tag so recycled rows
 * skip that lookup.
 */
package com.sydenia.warmup.ui.activity.share;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class ContactViewHolder {
    final ContactsAdapter adapter;

    @BindView(resId = R.id.invite_list_item_user_icon)
    public ImageView avatar;

    @BindView(resId = R.id.invite_list_item_user_name)
    public TextView name;

    @BindView(resId = R.id.invite_list_item_user_signature)
    public TextView signature;

    @BindView(resId = R.id.invite_list_item_selected)
    public ImageView selectedIcon;

    ContactViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }
}
