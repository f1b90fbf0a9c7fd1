/*
 * On each pull to refresh, reloads the wallet list through the activity's loadPage, passing 10.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.RefreshListener;

class WalletRefreshListener implements RefreshListener {
  final TeacherWalletActivity activity;

  WalletRefreshListener(TeacherWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.loadPage(activity.listView, 10);
  }
}
