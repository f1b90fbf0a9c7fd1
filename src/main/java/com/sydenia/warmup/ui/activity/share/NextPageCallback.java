/*
 * Handles the response for a page after the first, carrying that page number so a successful page
 * can be recorded as the current one.
 */
package com.sydenia.warmup.ui.activity.share;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class NextPageCallback implements ResponseCallback<List<Account>> {
    final ShareContactsSelectActivity activity;
    final int page;

    NextPageCallback(ShareContactsSelectActivity activity, final int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<Account>> response) {
        if (response.hasError()) {
            // 出错
            activity.contactsList.onRefreshCancel();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            List<Account> accounts = response.getData();
            // A null or short page ends paging: with 15 accounts load-more stays on, with 9 it
            // turns off and a toast says so.
            if (accounts == null || accounts.size() < 15) {
                activity.contactsList.setNoMore(true);
                activity.showToast("没有更多了");
            }
            // The page number is stored only when accounts arrived, so an empty page leaves pageNo
            // where it was.
            if (accounts != null && !accounts.isEmpty()) {
                activity.pageNo = page;
                activity.contactsAdapter.addAccounts(accounts);
            }
            activity.contactsList.onRefreshComplete();
        }
    }
}
