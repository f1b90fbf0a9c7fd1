/*
 * Toolbar next-button listener that ignores the view and calls submitRegister on its password
 * fragment.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.View;

class PasswordNextListener implements View.OnClickListener {

    final RegisterPasswordFragment fragment;

    PasswordNextListener(RegisterPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitRegister();
    }
}
