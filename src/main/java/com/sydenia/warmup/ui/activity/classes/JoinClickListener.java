/*
 * Bottom-button handler for the kind-2 "buy" state; it passes the activity's current class to
 * joinClasses.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

class JoinClickListener implements View.OnClickListener {

    final ClassesActivity activity;

    JoinClickListener(final ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinClasses(activity.classes);
    }
}
