/*
 * Handles a full reload of the transfer bill. On success it replaces the activity's bill, rebinds
 * it and its rows, and resets the page counter to defaultState. Errors cancel the refresh and show
 * a toast only for API messages.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.warmup.model.user.TransferBillDetail;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class TransferBillRefreshCallback implements ResponseCallback<TransferBillDetail> {
  final TeacherTransferBillActivity activity;

  TransferBillRefreshCallback(TeacherTransferBillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<TransferBillDetail> response) {
    if (response.hasError()) {
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
      activity.transferListView.onRefreshCancel();
    } else {
      // Stored on the activity because the item click handler looks up transfers in this bill.
      activity.bill = response.getData();
      activity.bindBill();

      activity.adapter.setData(activity.bill.getTransfer_users());
      // Fewer than 10 rows means there are no further pages; for example, 4 rows turn load-more
      // off.
      activity.transferListView.setNoMore(activity.bill.getTransfer_users().size() < 10);
      activity.defaultIndex = activity.defaultState;
      activity.transferListView.onRefreshComplete();
    }
  }
}
