/*
 * Updates MainActivity's account tab icon from each new-message broadcast; the "new_msg" extra
 * selects the badged icon, and when it is missing it defaults to false, which gives the plain one.
 */
package com.sydenia.warmup.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.sydenia.warmup.receiver.NewMessageBroadcastReceiver;

class MainNewMessageReceiver extends NewMessageBroadcastReceiver
{

	final MainActivity	activity;

	MainNewMessageReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.updateMineIcon(intent.getBooleanExtra("new_msg", false));
	}
}
