/*
 * Reaching the list's end asks the screen for the page after defaultIndex, the last page recorded
 * as loaded.
 */
package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.lib.widget.LoadMoreListener;

class UserLearnedListLoadMoreListener implements LoadMoreListener {
  final UserLearnedListActivity activity;

  UserLearnedListLoadMoreListener(UserLearnedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadPage(activity.defaultIndex + 1);
  }
}
