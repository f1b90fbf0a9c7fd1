/*
 * Passes each registered account on to the activity's onAccountRegistered.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.pojo.user.Account;

class RegisterAccountForwarder implements RegisterAccountListener {

    final RegisterActivity activity;

    RegisterAccountForwarder(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(Account account) {
        activity.onAccountRegistered(account);
    }
}
