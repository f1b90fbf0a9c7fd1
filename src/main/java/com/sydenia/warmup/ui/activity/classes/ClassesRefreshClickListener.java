package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * Refreshes the class times by reloading them for the class currently held by the activity.
 */
class ClassesRefreshClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesRefreshClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads activity.classes at click time, so it uses whatever detail load last stored.
        activity.loadTimes(activity.classes);
    }
}
