/*
 * Handles the response for one further page of transfer bill rows. On success it appends the rows,
 * stores pageNo as the last loaded page so the next request asks for pageNo + 1, and ends loading.
 * On failure it cancels loading and leaves the counter unchanged, so a retry asks for the same
 * page.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.warmup.model.user.TransferBillDetail;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class TransferBillLoadMoreCallback implements ResponseCallback<TransferBillDetail> {
  final TeacherTransferBillActivity activity;
  final int pageNo;

  TransferBillLoadMoreCallback(TeacherTransferBillActivity activity, int pageNo) {
    this.activity = activity;
    this.pageNo = pageNo;
  }

  @Override
  public void onResponse(ApiResponse<TransferBillDetail> response) {
    if (response.hasError()) {
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
      activity.transferListView.onRefreshCancel();
    } else {
      TransferBillDetail bill = response.getData();
      activity.adapter.appendData(bill.getTransfer_users());
      // A page shorter than 10 rows is treated as the last one; for example, 7 rows turn load-more
      // off and show the end-of-list toast.
      if (bill.getTransfer_users().size() < 10) {
        activity.transferListView.setNoMore(true);
        activity.showToast("没有更多了");
      }
      activity.defaultIndex = pageNo;
      activity.transferListView.onRefreshComplete();
    }
  }
}
