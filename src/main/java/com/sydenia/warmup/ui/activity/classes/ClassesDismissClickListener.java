/*
 * Click handler that opens navigation through ClassesActivity, whichever view was clicked.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

class ClassesDismissClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesDismissClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNavigation();
    }
}
