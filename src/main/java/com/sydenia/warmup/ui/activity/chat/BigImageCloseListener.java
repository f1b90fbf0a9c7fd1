/*
 * Click handler that closes the big-image viewer by finishing the activity it was built with.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

/**
 * 大图片查看
 * 
 */
class BigImageCloseListener implements View.OnClickListener {
	final ChatShowBigImageActivity activity;

	BigImageCloseListener(ChatShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
