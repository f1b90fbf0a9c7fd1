package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.ClassesClickListener;

/**
 * Forwards class-list taps to the fragment. A user tap opens that user's page, and a class tap
 * opens the class.
 */
class ClassListListener extends ClassesClickListener {
    final AccountFragment fragment;

    ClassListListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserClick(long id) {
        fragment.openAccount(id);
    }

    @Override
    public void onClassesClick(Classes classes) {
        fragment.openClass(classes);
    }
}
