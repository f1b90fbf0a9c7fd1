/*
 * Opens the profile of one fixed account, captured when the listener is created. The detail page
 * attaches one of these to the newest commenter's avatar each time it binds that comment.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Account;

class UserProfileClickListener implements View.OnClickListener {

    final ClassesActivity activity;
    final Account account;

    UserProfileClickListener(final ClassesActivity activity, final Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        activity.openUserProfile(account.getId());
    }
}
