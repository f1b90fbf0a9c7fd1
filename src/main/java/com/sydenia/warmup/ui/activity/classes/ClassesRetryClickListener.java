package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * Retries loading the class detail, usually after the page shows its error state.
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
        activity.loadClassesDetail(activity.classes);
    }
}
