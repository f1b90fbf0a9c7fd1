package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * Share button: shares the class currently held by the activity.
 */
class ClassesPageClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesPageClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareClasses(activity.classes);
    }
}
