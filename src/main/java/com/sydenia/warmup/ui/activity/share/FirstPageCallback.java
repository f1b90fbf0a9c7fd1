/*
 * Handles the response for page 1 on pull-to-refresh: on error it ends the refresh and shows the
 * server's message if there is one; on success it resets paging and replaces the adapter's
 * accounts.
 */
package com.sydenia.warmup.ui.activity.share;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class FirstPageCallback implements ResponseCallback<List<Account>> {
    final ShareContactsSelectActivity activity;

    FirstPageCallback(ShareContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<Account>> response) {
        if (response.hasError()) {
            activity.contactsList.onRefreshCancel();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            // Restarts paging so the next load-more asks for page 2.
            activity.pageNo = 1;
            List<Account> accounts = response.getData();

            // A page shorter than the page size of 15 is the last one; 12 accounts, for example,
            // turns load-more off.
            activity.contactsList.setNoMore(accounts.size() < 15);
            activity.contactsAdapter.setAccounts(accounts);
            activity.contactsList.onRefreshComplete();
        }
    }
}
