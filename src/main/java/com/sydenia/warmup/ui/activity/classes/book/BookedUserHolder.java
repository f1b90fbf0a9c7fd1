/*
 * View holder for one booked-user row. ViewInjector fills the annotated fields from the row's
 * views by resource id, and the adapter reference is kept with them.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class BookedUserHolder {
    final BookedUserAdapter adapter;

    BookedUserHolder(BookedUserAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Each annotated field stays null until ViewInjector.inject runs on the inflated row.
     */
    @BindView(resId = R.id.classes_booked_user_icon)
    public ImageView avatarView;
    @BindView(resId = R.id.classes_booked_user_name)
    public TextView nameView;
    @BindView(resId = R.id.classes_booked_user_intro)
    public TextView introView;
    @BindView(resId = R.id.classes_book_call_btn)
    public ImageView callButton;
    @BindView(resId = R.id.classes_book_chat_btn)
    public ImageView chatButton;
    @BindView(resId = R.id.classes_book_cancel_btn)
    public ImageView cancelButton;
}
