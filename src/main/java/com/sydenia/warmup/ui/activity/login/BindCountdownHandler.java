/*
 * Handler that runs the one-second countdown on the bind-phone verify button. start converts the
 * record's wait time into a TimeSpan, drops queued ticks, shows the first value and posts a
 * BindCountdownTask; each task reposts itself until the timer runs out.
 */
package com.sydenia.warmup.ui.activity.login;

import android.os.Handler;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.TimeSpan;
import com.sydenia.warmup.model.RegisterVerify;

class BindCountdownHandler extends Handler {

    final BindMobileFragment fragment;
    TimeSpan timer;

    BindCountdownHandler(BindMobileFragment fragment) {
        this.fragment = fragment;
    }

    final void scheduleTick() {
        postDelayed(new BindCountdownTask(this), 1000);
    }

    public void start(RegisterVerify verify) {
        timer = DateUtils.timeSpan(verify.getWaitTime());

        // Dropping queued tasks first means a restart never leaves two tick chains changing the
        // same timer.
        cancel();

        fragment.updateVerifyButton(timer);
        scheduleTick();
    }

    public void cancel() {
        removeCallbacksAndMessages(null);
    }
}
