package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

/**
 * "评价教师" for a kind-1 class: opens the teacher rating editor for the current class.
 */
class ClassesSortClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesSortClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCommentEditor(activity.classes);
    }
}
