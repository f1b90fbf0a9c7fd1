/*
 * Login-expiry receiver registered by BaseActivity while it is resumed; any broadcast it gets
 * clears the session and opens login via startLogin.
 */
package com.sydenia.warmup.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver
{
	final BaseActivity	activity;

	LoginReceiver(BaseActivity baseActivity)
	{
		this.activity = baseActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.activity.startLogin();
	}
}
