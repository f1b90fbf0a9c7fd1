/*
 * Handles the first-page reply for another user's profile. It stores the page model and its user
 * on the activity, binds the header, sets whether more pages exist, and resets the page counter to
 * the activity's defaultState.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.model.user.AccountPageModel;

/**
 * 回调方法
 * <p/>
 */
class AccountPageCallback implements ResponseCallback<AccountPageModel> {

    final OtherUserInfoActivity activity;

    AccountPageCallback(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<AccountPageModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.refreshListView.onRefreshCancel();
        } else {
            activity.accountPageModel = response.getData();
            activity.account = activity.accountPageModel.getUser();
            // Kind 2 hides the status on each class row and kind 1 shows it. Any other kind leaves
            // the adapter's current setting unchanged.
            if (activity.account.getKind() == 2) {
                activity.adapter.setShowStatus(false);
            } else if (activity.account.getKind() == 1) {
                activity.adapter.setShowStatus(true);
            }
            activity.bindAccount(activity.accountPageModel, activity.account);
            // A first page of under ten classes, for example 6, turns off load-more straight away.
            activity.refreshListView.setNoMore(activity.accountPageModel.getClasses().size() < 10);
            activity.refreshListView.onRefreshComplete();
            // After this reset, the next load-more asks for defaultState + 1.
            activity.defaultIndex = activity.defaultState;
        }
    }
}
