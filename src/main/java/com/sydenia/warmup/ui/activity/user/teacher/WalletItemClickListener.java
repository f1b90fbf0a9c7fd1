/*
 * Opens the account bills of the clicked class. The activity's bills are indexed with position
 * minus one, so position 1 selects the first entry.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.view.View;
import android.widget.AdapterView;

class WalletItemClickListener implements AdapterView.OnItemClickListener {
  final TeacherWalletActivity activity;

  WalletItemClickListener(TeacherWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.openAccountBills(activity.bills.get(position - 1).getId());
  }
}
