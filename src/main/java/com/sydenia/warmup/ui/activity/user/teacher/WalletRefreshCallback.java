/*
 * Handles a reload of the wallet classes list. On success it stores the classes in the activity
 * for the item click handler, resets defaultIndex to defaultState, and replaces the adapter data.
 * On failure it cancels the refresh, logs the message and shows a toast only for API errors.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.util.Log;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.model.user.WalletBillClasses;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class WalletRefreshCallback implements ResponseCallback<List<WalletBillClasses>> {

  final TeacherWalletActivity activity;
  final RefreshListView listView;

  WalletRefreshCallback(TeacherWalletActivity activity, RefreshListView listView) {
    this.activity = activity;
    this.listView = listView;
  }

  @Override
  public void onResponse(ApiResponse<List<WalletBillClasses>> response) {
    if (response.hasError()) {
      listView.onRefreshCancel();
      // Logs the message under tag 901 for every failure, including failures that get no toast.
      Log.i("901", response.getErrorMessage());
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      activity.bills = response.getData();
      activity.defaultIndex = activity.defaultState;
      activity.adapter.setData(activity.bills);
      // Here load-more is turned off only when the list is null or empty, so 3 classes still leave
      // load-more on; load-more pages instead stop on any page shorter than the page size.
      listView.setNoMore(activity.bills == null || activity.bills.size() <= 0);
      listView.onRefreshComplete();
    }
  }
}
