package com.sydenia.warmup.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the repeated new password field only while the field holds text.
 */
class ConfirmPasswordWatcher implements TextWatcher {

    final PasswordActivity activity;

    ConfirmPasswordWatcher(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it appears.
        activity.newPassword2ClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
