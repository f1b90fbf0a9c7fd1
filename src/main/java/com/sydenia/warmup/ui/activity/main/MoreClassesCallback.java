package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

/**
 * Appends one more page of classes to the profile list.
 */
class MoreClassesCallback implements ResponseCallback<AccountPageModel> {
    final AccountFragment fragment;
    final int page;

    MoreClassesCallback(AccountFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<AccountPageModel> response) {
        if (response.hasError()) {
            fragment.refreshListView.onRefreshCancel();
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            AccountPageModel accountPageModel = response.getData();
            // A short page ends paging and tells the user, but its rows are still appended.
            if (accountPageModel.getClasses().size() < fragment.pageSize) {
                fragment.refreshListView.setNoMore(true);
                fragment.showToast("没有更多了");
            }
            // pageIndex advances only on success, so a failed load-more retries the same page.
            fragment.pageIndex = page;
            fragment.adapter.addClasses(accountPageModel.getClasses());
            fragment.refreshListView.onRefreshComplete();
        }
    }
}
