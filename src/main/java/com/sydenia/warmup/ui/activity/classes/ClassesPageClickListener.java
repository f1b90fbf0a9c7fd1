package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * Opens the equipment page for the class currently held by the activity.
 */
class ClassesPageClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesPageClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateEquip(activity.classes);
    }
}
