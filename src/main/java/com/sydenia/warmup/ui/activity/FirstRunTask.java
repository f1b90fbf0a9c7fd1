/*
 * Delayed step posted by EntryActivity. On later runs it opens the main screen at once; on the
 * first run it shows the non-cancelable feature guide, whose go button opens it, and clears the
 * first-run flag.
 */
package com.sydenia.warmup.ui.activity;

import com.sydenia.warmup.ui.dialog.FeatureGuideFragment;

class FirstRunTask implements Runnable
{
	final EntryActivity	activity;

	FirstRunTask(EntryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if(!activity.isFirstIn(activity))
		{
			activity.startLoginForResult();
		}
		else
		{
			activity.promptDialog = new FeatureGuideFragment();
			activity.promptDialog.show(activity.getSupportFragmentManager(), "dialog");
			activity.promptDialog.setCancelable(false);
			activity.promptDialog.setOnGoListener(new LoginDialogListener(this));
			activity.setFirstInFlag(activity, false);
		}

	}
}
