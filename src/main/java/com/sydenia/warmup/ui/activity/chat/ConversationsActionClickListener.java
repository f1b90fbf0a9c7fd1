/*
 * Click handler that forwards any tap on its view to the conversations activity's onActionClick.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

class ConversationsActionClickListener implements View.OnClickListener {
	final ChatConversationsActivity activity;

	ConversationsActionClickListener(ChatConversationsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.onActionClick();
	}
}
