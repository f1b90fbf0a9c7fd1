/*
 * Toggles the like state of the class on the description screen when clicked, only after
 * checkLogin confirms a logged-in user.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

class ClassesDescriptionBookClickListener implements View.OnClickListener {
    final ClassesDescriptionActivity activity;

    ClassesDescriptionBookClickListener(ClassesDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkLogin(true)) {
            activity.toggleLike();
        }
    }
}
