package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * Sort click; it currently just reloads the times for the current class.
 */
class ClassesSortClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesSortClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTimes(activity.classes);
    }
}
