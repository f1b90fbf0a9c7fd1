/*
 * Handles the first page of user search results for SearchUserFragment; failures cancel the list's
 * refresh and toast API errors.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

/**
 * Handles the first-page load: on success the page counter resets and the adapter rows are
 * replaced.
 */
class UserPageLoadCallback implements ResponseCallback<List<Account>> {
  final SearchUserFragment fragment;

  UserPageLoadCallback(SearchUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(ApiResponse<List<Account>> response) {
    if (response.hasError()) {
      fragment.list.onRefreshCancel();
      if (response.isApiError()) {
        fragment.showToast(response.getErrorMessage());
      }
    } else {
      fragment.pageIndex = fragment.firstPage;
      List<Account> accounts = response.getData();
      // Unlike the more-load, this sets the flag both ways. With pageSize 10, a full 10 accounts
      // clears an earlier no-more state, while 7 accounts sets it.
      fragment.list.setNoMore(accounts == null || accounts.size() < fragment.pageSize);
      fragment.adapter.setAccounts(accounts);
      fragment.list.onRefreshComplete();
    }
  }
}
