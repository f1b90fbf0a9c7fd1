/*
 * Passes the pull gesture straight to the list screen's refreshList, keeping no state of its own
 * beyond that screen.
 */
package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.lib.widget.RefreshListener;

/**
 * Pull-to-refresh reloads the list from its first page.
 */
class UserLearnedListRefreshListener implements RefreshListener {
  final UserLearnedListActivity activity;

  UserLearnedListRefreshListener(UserLearnedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.refreshList();
  }
}
