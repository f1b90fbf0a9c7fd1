/*
 * On pull to refresh, asks the wallet bills activity to reload its first page into the activity's
 * list view.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.RefreshListener;

class WalletBillRefreshListener implements RefreshListener {
  final TeacherWalletBillsActivity activity;

  WalletBillRefreshListener(TeacherWalletBillsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.loadFirstPage(activity.listView);
  }
}
