/*
 * Handles the reply to a next-page request for the class list in OtherUserInfoActivity. On success
 * it appends the page to the activity's adapter and advances the page counter. On failure it only
 * cancels the list's loading indicator and shows any API message.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.model.user.AccountPageModel;

/**
 * 课程下一页回调
 * <p/>
 */
class AccountMorePageCallback implements ResponseCallback<AccountPageModel> {

    final OtherUserInfoActivity activity;
    /**
     * Page that was requested. It becomes the activity's defaultIndex only after that page loads,
     * so after a failure the next load-more asks for the same page again.
     */
    final int page;

    AccountMorePageCallback(OtherUserInfoActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<AccountPageModel> response) {
        if (response.hasError()) {
            activity.refreshListView.onRefreshCancel();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.accountPageModel = response.getData();
            // A page of fewer than ten classes is treated as the last one. For example, a reply of
            // 4 classes turns off load-more and tells the user.
            if (activity.accountPageModel.getClasses().size() < 10) {
                activity.refreshListView.setNoMore(true);
                activity.showToast("没有更多了");
            }
            activity.adapter.addClasses(activity.accountPageModel.getClasses());
            activity.defaultIndex = page;
            activity.refreshListView.onRefreshComplete();
        }
    }

}
