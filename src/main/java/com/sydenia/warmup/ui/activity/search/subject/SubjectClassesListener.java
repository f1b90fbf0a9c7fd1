/*
 * Routes clicks from the class list to the fragment: a user click goes to openSubject, which opens
 * that user's info screen, and a class click goes to openClass.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.ClassesClickListener;

class SubjectClassesListener extends ClassesClickListener {
    final SubjectClassesFragment owner;

    SubjectClassesListener(SubjectClassesFragment fragment) {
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
