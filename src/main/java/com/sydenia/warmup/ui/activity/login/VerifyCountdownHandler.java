package com.sydenia.warmup.ui.activity.login;

import android.os.Handler;
import android.os.Message;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.TimeSpan;
import com.sydenia.warmup.model.RegisterVerify;

/**
 * Drives the resend countdown on the password recovery screen, one tick per second.
 */
class VerifyCountdownHandler extends Handler {
	final ForgotPasswordFragment fragment;
	TimeSpan timer;

	VerifyCountdownHandler(ForgotPasswordFragment fragment) {
		this.fragment = fragment;
	}

	public void startCountdown(RegisterVerify verify) {
		// The timer is built from the request's remaining wait time.
		timer = DateUtils.timeSpan(verify.getWaitTime());

		// Drops any earlier ticks so two countdowns never run at once.
		removeCallbacksAndMessages(null);

		fragment.updateVerifyCountdown(timer);
		// The first tick comes one second after the initial display.
		sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void handleMessage(Message msg) {
		// Below 1000 ms no full second is left, so the ticks stop.
		if (timer.getMillis() < 1000) {
			removeCallbacksAndMessages(null);
			return;
		}
		// Counts down in place. For example, a 3500 ms wait shows 3500, 2500, 1500, then 500, and
		// the next tick stops.
		timer.add(-1000);
		fragment.updateVerifyCountdown(timer);
		sendEmptyMessageDelayed(0, 1000);
	}
}
