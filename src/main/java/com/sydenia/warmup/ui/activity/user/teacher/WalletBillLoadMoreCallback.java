/*
 * Handles one further page of wallet bills. Errors cancel loading and show a toast only for API
 * messages, and they leave defaultIndex unchanged, so a retry asks for the same page. On success
 * the page is appended, defaultIndex becomes pageNo, and loading ends.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class WalletBillLoadMoreCallback implements ResponseCallback<List<WalletBillClassesDetail>> {

  final TeacherWalletBillsActivity activity;
  final RefreshListView listView;
  final int pageSize;
  final int pageNo;

  WalletBillLoadMoreCallback(TeacherWalletBillsActivity activity, RefreshListView listView, int pageSize, int pageNo) {
    this.activity = activity;
    this.listView = listView;
    this.pageSize = pageSize;
    this.pageNo = pageNo;
  }

  @Override
  public void onResponse(ApiResponse<List<WalletBillClassesDetail>> response) {
    if (response.hasError()) {
      listView.onRefreshCancel();
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      final List<WalletBillClassesDetail> bills = response.getData();
      // A null or short page ends paging: with pageSize 10, a page of 6 turns load-more off and
      // shows the toast, while a full page of 10 keeps it on.
      if (bills == null || bills.size() < pageSize) {
        listView.setNoMore(true);
        activity.showToast("没有更多了");
      }
      activity.defaultIndex = pageNo;
      activity.adapter.appendData(bills);
      listView.onRefreshComplete();
    }
  }

}
