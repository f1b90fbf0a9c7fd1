package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.ClassesClickListener;

/**
 * Forwards tag class list taps to TagClassesActivity.
 */
class TagClassesItemListener extends ClassesClickListener {
    final TagClassesActivity activity;

    TagClassesItemListener(TagClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(long id) {
        activity.openUserInfo(id);
    }

    @Override
    public void onClassesClick(Classes classes) {
        activity.openClasses(classes);
    }
}
