package com.sydenia.warmup.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the "next" button after every edit of the phone or code field.
 */
class RegisterPhoneTextWatcher implements TextWatcher {
    final RegisterPhoneFragment fragment;

    RegisterPhoneTextWatcher(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the check sees the final text; the other two callbacks
        // stay empty.
        fragment.updateNextButton();
    }
}
