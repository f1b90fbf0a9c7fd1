/*
 * Connects the phone-verification step to the activity. onVerifySuccess passes the record's phone
 * and post-verify token to showVerifyStep, and onLoginRequested does nothing.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.RegisterVerify;

class RegisterVerifyForwarder implements RegisterFlowListener {

    final RegisterActivity activity;

    RegisterVerifyForwarder(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginRequested() {
        // nothing
    }

    @Override
    public void onVerifySuccess(RegisterVerify verify) {
        String phone = verify.getPhone();
        // This token is set by RegisterVerifyResultCallback just before it calls this method.
        String token = verify.getTokenAfterVerify();
        activity.showVerifyStep(phone, token);
    }
}
