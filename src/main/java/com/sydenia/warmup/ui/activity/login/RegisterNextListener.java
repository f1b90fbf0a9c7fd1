/*
 * Toolbar next-button listener that ignores the view and calls submitVerify on the
 * phone-registration fragment.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.View;

class RegisterNextListener implements View.OnClickListener {

    final RegisterPhoneFragment fragment;

    RegisterNextListener(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitVerify();
    }
}
