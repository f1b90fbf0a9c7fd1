/*
 * Handles the unread notification request for the conversations screen. On success it stores the
 * result, adds the header built from it, attaches the conversation adapter and shows the content;
 * an API error is shown to the user instead.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.model.UnReadNotification;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class UnreadNotificationCallback implements
		ResponseCallback<UnReadNotification> {

	final ChatConversationsActivity activity;

	UnreadNotificationCallback(ChatConversationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse<UnReadNotification> result) {

		if (result.hasError()) {
			if (result.isApiError()) {
				activity.showError(result.getErrorMessage());
			}
		} else {
			activity.unreadNotification = result.getData();
			// The header is added before setAdapter, since a ListView on older Android versions
			// accepts header views only before an adapter is set.
			activity.conversationListView.addHeaderView(activity.createHeaderView());
			activity.conversationListView.setAdapter(activity.conversationAdapter);
			activity.showContent(true);
		}
	}
}
