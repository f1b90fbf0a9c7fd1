/*
 * Routes clicks in another user's class list back to OtherUserInfoActivity. A user click opens
 * that account, a class click opens the class detail, and a null class is ignored.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.ClassesClickListener;

class UserClassActionListener extends ClassesClickListener {

    final OtherUserInfoActivity activity;

    UserClassActionListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(long userId) {
        activity.openAccount(userId);
    }

    @Override
    public void onClassesClick(Classes classes) {
        if (classes != null) {
            activity.openClassDetail(classes);
        }
    }
}
