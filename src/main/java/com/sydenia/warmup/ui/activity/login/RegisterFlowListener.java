/*
 * Listener for the phone-verification step: called with the verified record, or when login is
 * requested.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.RegisterVerify;

public interface RegisterFlowListener {
    void onVerifySuccess(RegisterVerify account);
    void onLoginRequested();
}
