/*
 * Bottom-button handler for the kind-2 "drive" state; it asks the activity to open map navigation
 * to the class.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

class NavigateClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    NavigateClickListener(final ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNavigation();
    }
}
