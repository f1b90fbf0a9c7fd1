/*
 * Click listener that ignores which view was clicked and always calls submitPassword on the
 * change-password fragment it was built with.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ChangePasswordFragment owner;

    ActionClickListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitPassword();
    }
}
