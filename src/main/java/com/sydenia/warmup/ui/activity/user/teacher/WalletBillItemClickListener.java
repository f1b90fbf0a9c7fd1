/*
 * Opens the classes detail for the clicked bill. The position is shifted down by one before
 * indexing the activity's bills, so position 1 selects the first bill.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.view.View;
import android.widget.AdapterView;

class WalletBillItemClickListener implements AdapterView.OnItemClickListener {
  final TeacherWalletBillsActivity activity;

  WalletBillItemClickListener(TeacherWalletBillsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.openClassesDetail(activity.bills.get(position - 1).getId());
  }
}
