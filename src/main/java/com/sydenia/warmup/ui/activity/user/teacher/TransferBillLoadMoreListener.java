/*
 * When the list asks for more rows, requests the page after the last loaded one, which is read
 * from the activity's defaultIndex.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.LoadMoreListener;

class TransferBillLoadMoreListener implements LoadMoreListener {
  final TeacherTransferBillActivity activity;

  TransferBillLoadMoreListener(TeacherTransferBillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadPage(activity.defaultIndex+1);
  }
}
