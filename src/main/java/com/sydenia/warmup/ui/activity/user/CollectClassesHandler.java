/*
 * Routes taps in the collected class list to UserCollectClassesActivity. A tap on a user opens
 * that account by id, and a tap on a class opens its detail screen.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.ClassesClickListener;

class CollectClassesHandler extends ClassesClickListener {
    final UserCollectClassesActivity activity;

    CollectClassesHandler(UserCollectClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(long userId) {
        activity.openAccount(userId);
    }

    @Override
    public void onClassesClick(Classes classes) {
        activity.openClassDetail(classes);
    }
}
