/*
 * Connects class-list clicks to ClassesFragment, opening either the teacher's profile by user id
 * or the class detail screen.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.pojo.classes.Classes;

class ClassesItemListener extends ClassesClickListener {

    final ClassesFragment owner;

    ClassesItemListener(final ClassesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTeacherClick(final long id) {
        owner.openTeacher(id);
    }

    @Override
    public void onClassClick(final Classes cls) {
        owner.openClassDetail(cls);
    }
}
