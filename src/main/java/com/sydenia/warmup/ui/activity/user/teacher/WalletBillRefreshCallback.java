/*
 * Handles a reload of the wallet bills list. On success it stores the bills in the activity, where
 * the item click handler looks them up. It then resets defaultIndex to defaultState, so the next
 * load-more asks for the following page, and replaces the adapter data.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class WalletBillRefreshCallback implements ResponseCallback<List<WalletBillClassesDetail>> {

  final TeacherWalletBillsActivity activity;
  final RefreshListView listView;

  WalletBillRefreshCallback(TeacherWalletBillsActivity activity, RefreshListView listView) {
    this.activity = activity;
    this.listView = listView;
  }

  @Override
  public void onResponse(ApiResponse<List<WalletBillClassesDetail>> response) {
    // On an error the list leaves its loading state without new data.
    if (response.hasError()) {
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
      listView.onRefreshCancel();
    } else {
      activity.bills = response.getData();
      activity.defaultIndex = activity.defaultState;
      // A null list or fewer than 10 bills turns load-more off; for example, 3 bills leave no
      // further page to request.
      listView.setNoMore(activity.bills == null || activity.bills.size() < 10);
      activity.adapter.setData(activity.bills);
      listView.onRefreshComplete();
    }
  }
}
