/*
 * Handles the reply to an account page request for the conversations screen. On success it stores
 * the user in the conversation adapter, whose putAccount redraws rows waiting for that account,
 * and marks the screen loaded; on failure it stops the list's refresh indicator.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class AccountPageCallback implements ResponseCallback<AccountPageModel> {

	final ChatConversationsActivity activity;

	AccountPageCallback(ChatConversationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse<AccountPageModel> result) {
		if (result.hasError()) {
			activity.conversationListView.onRefreshCancel();
			// Only API errors are shown to the user; other failures just end the refresh.
			if (result.isApiError()) {
				activity.showError(result.getErrorMessage());
			}
		} else {
			final AccountPageModel data = result.getData();
			final Account account = data.getUser();
			activity.conversationAdapter.putAccount(account);
			activity.currentState = activity.stateLoaded;
		}
	}
}
