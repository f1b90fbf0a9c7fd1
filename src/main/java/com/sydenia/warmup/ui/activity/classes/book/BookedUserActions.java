/*
 * Sends each booked-user row action to the activity. The avatar opens the user's detail, call
 * shows the user dialog and chat opens the chat page. Cancel asks for confirmation using the
 * currently selected time id.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.pojo.user.Account;

class BookedUserActions implements BookedUserListener {
    final ClassesBookActivity activity;

    BookedUserActions(ClassesBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(long userId) {
        activity.openUserDetail(userId);
    }

    @Override
    public void onCallClick(Account account) {
        activity.showUserDialog(account);
    }

    @Override
    public void onChatClick(long userId) {
        activity.toChatPage(userId);
    }

    @Override
    public void onCancelClick(Account account) {
        activity.showCancelConfirm(account, activity.bookInfo.getTimeId());
    }
}
