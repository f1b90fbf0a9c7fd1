/*
 * When the list needs more rows, asks the wallet bills activity for the page after defaultIndex,
 * passing a size of 10.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.LoadMoreListener;

class WalletBillLoadMoreListener implements LoadMoreListener {
  final TeacherWalletBillsActivity activity;

  WalletBillLoadMoreListener(TeacherWalletBillsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadPage(activity.listView, activity.defaultIndex + 1, 10);
  }

}
