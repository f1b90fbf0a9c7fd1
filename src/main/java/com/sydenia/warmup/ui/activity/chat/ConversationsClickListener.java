/*
 * Click handler that forwards any tap on its view to the conversations activity's
 * onConversationsClick.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

class ConversationsClickListener implements View.OnClickListener {

	final ChatConversationsActivity activity;

	ConversationsClickListener(ChatConversationsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.onConversationsClick();
	}
}
