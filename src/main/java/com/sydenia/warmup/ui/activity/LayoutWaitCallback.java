/*
 * Deferred top-bar padding: once the bar has width, it marks padding as applied and pads the
 * center by the wider side container. For example, left 48 and right 96 give 96 on both sides.
 */
package com.sydenia.warmup.ui.activity;

import com.sydenia.lib.util.LayoutCallback;

class LayoutWaitCallback extends LayoutCallback
{
	final TopBarHelper	helper;

	LayoutWaitCallback(TopBarHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public boolean onLayoutReady()
	{
		boolean result = false;

		if(helper.actionBarView.getWidth() > 0)
		{
			result = true;
			helper.paddingApplied = true;
			int leftWidth = helper.leftContainer.getWidth();
			int rightWidth = helper.rightContainer.getWidth();
			int padding = Math.max(leftWidth, rightWidth);
			helper.centerContainer.setPadding(padding, 0, padding, 0);
		}
		return result;
	}
}
