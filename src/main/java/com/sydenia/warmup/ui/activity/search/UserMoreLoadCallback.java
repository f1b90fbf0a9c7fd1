/*
 * Handles the result of loading a further page of user search results for the page number given at
 * construction.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class UserMoreLoadCallback implements ResponseCallback<List<Account>> {
  final SearchUserFragment fragment;
  final int page;

  UserMoreLoadCallback(SearchUserFragment fragment, int page) {
    this.fragment = fragment;
    this.page = page;
  }

  @Override
  public void onResponse(ApiResponse<List<Account>> response) {
    if (response.hasError()) {
      fragment.list.onRefreshCancel();
      if (response.isApiError()) {
        fragment.showToast(response.getErrorMessage());
      }
    } else {
      List<Account> accountList = response.getData();
      // A null or short page ends paging: with pageSize 10, a reply of 4 accounts sets no-more and
      // toasts 没有更多 ("no more").
      if (accountList == null || accountList.size() < fragment.pageSize) {
        fragment.list.setNoMore(true);
        fragment.showToast("没有更多");
      }
      // pageIndex advances only on success, so a failed load leaves it at the last loaded page.
      fragment.pageIndex = page;
      // The page is appended after the rows already shown.
      fragment.adapter.appendAccounts(accountList);
      fragment.list.onRefreshComplete();
    }
  }
}
