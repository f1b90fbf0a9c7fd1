package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.RegisterVerify;

/**
 * Passes the end of the bind step on to the activity.
 */
class MobileBoundListener implements VerifyReadyListener {

    final ReBundleMobileActivity activity;

    MobileBoundListener(ReBundleMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyReady(RegisterVerify verify) {
        // The RegisterVerify is ignored; the activity only needs to know binding ended.
        activity.onMobileBound();
    }
}
