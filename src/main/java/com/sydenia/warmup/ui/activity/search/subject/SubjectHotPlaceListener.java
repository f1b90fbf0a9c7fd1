/*
 * Forwards class-list clicks to the hot place fragment: a user id goes to openSubject to show that
 * user's info, and a class goes to openClass.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.ClassesClickListener;

class SubjectHotPlaceListener extends ClassesClickListener {
    final SubjectHotPlaceFragment owner;

    SubjectHotPlaceListener(SubjectHotPlaceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onUserClick(long userId) {
        owner.openSubject(userId);
    }

    @Override
    public void onClassesClick(Classes classes) {
        owner.openClass(classes);
    }
}
