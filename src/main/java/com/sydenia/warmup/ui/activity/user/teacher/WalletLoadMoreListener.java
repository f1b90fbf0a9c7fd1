/*
 * When the list asks for more, requests the range after defaultIndex from the wallet activity,
 * passing 10 as the size.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.LoadMoreListener;

class WalletLoadMoreListener implements LoadMoreListener {
  final TeacherWalletActivity activity;

  WalletLoadMoreListener(TeacherWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadPageRange(activity.listView, activity.defaultIndex+1,10);
  }
}
