/*
 * Adapts ActionListener to LoginActivity, passing each onDone call on to onActionDone.
 */
package com.sydenia.warmup.ui.activity.login;

class LoginFinishListener implements ActionListener {
	final LoginActivity activity;

	LoginFinishListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.onActionDone();
	}
}
