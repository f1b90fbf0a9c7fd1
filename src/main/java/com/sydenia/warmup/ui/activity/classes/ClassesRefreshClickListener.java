package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * "评价教师" for a kind-2 class: opens the teacher rating editor for the class currently held by the activity.
 */
class ClassesRefreshClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesRefreshClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads activity.classes at click time, so it uses whatever detail load last stored.
        activity.openCommentEditor(activity.classes);
    }
}
