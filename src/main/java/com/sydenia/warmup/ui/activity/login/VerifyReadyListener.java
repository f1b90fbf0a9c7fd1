/*
 * Single-method interface; BindMobileLoginCallback calls it with the record after a bind.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.RegisterVerify;

public interface VerifyReadyListener {

    void onVerifyReady(RegisterVerify verify);
}
