package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * "我要参加" for a kind-1 class: opens payment for the class currently held by the activity.
 */
class ClassesRetryClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesRetryClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes activity.classes as it stands at click time, so the retry reuses the last stored
        // class.
        activity.joinClasses(activity.classes);
    }
}
