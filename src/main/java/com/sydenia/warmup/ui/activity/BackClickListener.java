/*
 * Handles the top bar's back button: it hides the soft keyboard first, then forwards to the owning
 * activity's onBackPressed, so a tap acts like the system back key.
 */
package com.sydenia.warmup.ui.activity;

import android.view.View;

import com.sydenia.lib.util.DeviceUtils;

class BackClickListener implements View.OnClickListener
{
	final TopBarHelper	helper;

	BackClickListener(TopBarHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(View v)
	{
		DeviceUtils.hideKeyboard(helper.activity);
		helper.activity.onBackPressed();
	}
}
