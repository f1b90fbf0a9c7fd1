/*
 * Handles the reply to a blacklist page request: API errors are shown, and on success the page's
 * users are added to the blacklist adapter.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class BlackListPageCallback implements ResponseCallback<AccountPageModel> {
    final ChatBlackListActivity activity;

    BlackListPageCallback(ChatBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<AccountPageModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                // Non-API errors are dropped without a message, leaving the list as it was.
                activity.showError(response.getErrorMessage());
            }
        } else {
            AccountPageModel pageModel = response.getData();
            // Users are put into the adapter the activity already holds; clearing the list before
            // a refresh is left to putAccount or its caller.
            activity.blackListAdapter.putAccount(pageModel.getUser());
        }
    }
}
