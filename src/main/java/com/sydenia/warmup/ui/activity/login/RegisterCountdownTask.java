/*
 * One tick of the registration countdown: it cancels once under 1000 ms remain, otherwise
 * subtracts 1000 ms, updates the button and schedules the next tick.
 */
package com.sydenia.warmup.ui.activity.login;

class RegisterCountdownTask implements Runnable {

    final RegisterCountdownHandler handler;

    RegisterCountdownTask(RegisterCountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.timer.getMillis() < 1000) {
            handler.cancel();
            return;
        }

        handler.timer.add(-1000);
        handler.fragment.updateVerifyButton(handler.timer);

        handler.scheduleTick();
    }
}
