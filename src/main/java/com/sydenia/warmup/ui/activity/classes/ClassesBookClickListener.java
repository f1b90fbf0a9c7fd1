/*
 * Toggles the like state of the class shown in ClassesActivity when clicked, but only once
 * checkLogin confirms a logged-in user.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

class ClassesBookClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    ClassesBookClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkLogin(true)) {
            activity.toggleLike();
        }
    }
}
