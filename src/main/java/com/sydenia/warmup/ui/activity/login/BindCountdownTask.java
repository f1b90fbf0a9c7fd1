/*
 * One tick of the bind countdown: it stops once less than a second remains, otherwise subtracts a
 * second, refreshes the button and posts the next tick.
 */
package com.sydenia.warmup.ui.activity.login;

class BindCountdownTask implements Runnable {

    final BindCountdownHandler owner;

    BindCountdownTask(BindCountdownHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.timer.getMillis() < 1000) {
            owner.cancel();
            return;
        }

        owner.timer.add(-1000);
        owner.fragment.updateVerifyButton(owner.timer);

        owner.scheduleTick();
    }
}
