/*
 * The same paged account list as AccountListFragment, except that both loads go through
 * UserApi.getFollows instead of getFollowers. Everything else, from the adapter to follow
 * toggling, is inherited. Being a FollowerListFragment also decides which pager index
 * refreshOtherTab flags.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

public class FollowerListFragment extends AccountListFragment {
    /**
     * Stores the account id under the same argument key as the base newInstance, so the inherited
     * onCreateView reads it back.
     */
    public static Fragment newFollowerListInstance(long accountId, AccountCallback listener) {
        Bundle args = new Bundle();
        args.putLong("param_accountid", accountId);
        FollowerListFragment fragment = new FollowerListFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadPage(final int requestedPage) {
        // page only moves to requestedPage when rows come back.
        accountApi.getFollows(accountId, requestedPage, PAGE_SIZE, new ResponseCallback<List<Account>>() {
            @Override
            public void onResponse(ApiResponse<List<Account>> response) {
                if (response.hasError()) {
                    listView.onRefreshCancel();
                    if (response.isApiError()) {
                        showToast(response.getErrorMessage());
                    }
                } else {
                    List<Account> accounts = response.getData();
                    // Fewer than PAGE_SIZE rows ends paging; with 15 per page, a reply of 3 rows
                    // disables load-more and shows the toast.
                    if (accounts.size() < PAGE_SIZE) {
                        listView.setNoMore(true);
                        showToast("没有更多了");
                    }
                    if (!accounts.isEmpty()) {
                        page = requestedPage;
                        adapter.appendAccounts(accounts);
                    }
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void loadFirstPage() {
        // Replaces all rows on success. Unlike the base version, an error leaves the state
        // layout's current view in place and only cancels the refresh.
        accountApi.getFollows(accountId, 1, PAGE_SIZE, new ResponseCallback<List<Account>>() {
            @Override
            public void onResponse(ApiResponse<List<Account>> response) {
                if (response.hasError()) {
                    listView.onRefreshCancel();
                    if (response.isApiError()) {
                        showToast(response.getErrorMessage());
                    }
                } else {
                    page = 1;
                    List<Account> accounts = response.getData();
                    if (!accounts.isEmpty()) {
                        stateLayout.showContent();
                    } else {
                        stateLayout.showEmptyDefault();
                    }
                    listView.setNoMore(accounts.size() < PAGE_SIZE);
                    adapter.setAccounts(accounts);
                    listView.onRefreshComplete();
                    setNeedReload(false);
                }
            }
        });
    }
}
