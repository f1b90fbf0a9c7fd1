/*
 * Handler that runs the one-second countdown on the registration verify button. start turns the
 * record's wait time into a TimeSpan, clears queued ticks, shows the first value and posts a
 * RegisterCountdownTask; each task then reposts itself.
 */
package com.sydenia.warmup.ui.activity.login;

import android.os.Handler;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.TimeSpan;
import com.sydenia.warmup.model.RegisterVerify;

class RegisterCountdownHandler extends Handler {

    final RegisterPhoneFragment fragment;

    TimeSpan timer;

    RegisterCountdownHandler(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    public void start(RegisterVerify verify) {
        timer = DateUtils.timeSpan(verify.getWaitTime());

        // Clearing queued tasks before posting keeps a restarted countdown to a single tick chain.
        cancel();

        fragment.updateVerifyButton(timer);
        scheduleTick();
    }

    public void cancel() {
        removeCallbacksAndMessages(null);
    }

    final void scheduleTick() {
        postDelayed(new RegisterCountdownTask(this), 1000);
    }
}
