/*
 * Retry callback that makes the conversations activity reload its data when a retry is requested.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ui.RetryListener;

class ConversationsRefreshListener implements RetryListener {

	final ChatConversationsActivity activity;

	ConversationsRefreshListener(ChatConversationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.reload();
	}
}
