/*
 * Handles one further page of wallet classes. Errors cancel loading and show a toast only for API
 * messages, and they leave defaultIndex unchanged, so a retry asks for the same page. On success
 * the page is appended, defaultIndex advances to pageNo, and loading ends.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.model.user.WalletBillClasses;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class WalletLoadMoreCallback implements ResponseCallback<List<WalletBillClasses>> {
  final TeacherWalletActivity activity;
  final RefreshListView listView;
  final int pageSize;
  final int pageNo;

  WalletLoadMoreCallback(TeacherWalletActivity activity, RefreshListView listView, int pageSize, int pageNo) {
    this.activity = activity;
    this.listView = listView;
    this.pageSize = pageSize;
    this.pageNo = pageNo;
  }

  @Override
  public void onResponse(ApiResponse<List<WalletBillClasses>> response) {
    if (response.hasError()) {
      listView.onRefreshCancel();
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      final List<WalletBillClasses> data = response.getData();
      // A null or short page ends paging: with pageSize 10, a page of 4 turns load-more off and
      // shows the toast.
      if (data == null || data.size() < pageSize) {
        listView.setNoMore(true);
        activity.showToast("没有更多了");
      }
      activity.defaultIndex = pageNo;
      activity.adapter.appendData(data);
      listView.onRefreshComplete();
    }
  }
}
