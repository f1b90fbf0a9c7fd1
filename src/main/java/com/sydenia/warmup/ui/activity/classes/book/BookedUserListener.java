/*
 * Callbacks for booked-user row actions; avatar and chat pass only the user id, while call and
 * cancel pass the whole account.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.pojo.user.Account;

public interface BookedUserListener {
    void onAvatarClick(long userId);

    void onCallClick(Account account);

    void onChatClick(long userId);

    void onCancelClick(Account account);
}
