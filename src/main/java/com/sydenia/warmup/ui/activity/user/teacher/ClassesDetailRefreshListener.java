/*
 * Refresh listener that holds a reference to the wallet classes detail activity; its refresh
 * handler has an empty body.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.lib.widget.RefreshListener;

class ClassesDetailRefreshListener implements RefreshListener {
  final TeacherWalletClassesDetailActivity activity;

  ClassesDetailRefreshListener(TeacherWalletClassesDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {

  }
}
