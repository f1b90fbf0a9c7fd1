/*
 * Callback for the feature guide's go button; it reaches EntryActivity.startLoginForResult through
 * the FirstRunTask that installed it.
 */
package com.sydenia.warmup.ui.activity;

import com.sydenia.warmup.ui.dialog.OnGoClickListener;

class LoginDialogListener implements OnGoClickListener
{
	final FirstRunTask	firstRunTask;

	LoginDialogListener(FirstRunTask firstRunTask)
	{
		this.firstRunTask = firstRunTask;
	}

	@Override
	public void onClick()
	{
		firstRunTask.activity.startLoginForResult();
	}
}
