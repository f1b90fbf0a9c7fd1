/*
 * Item click handler on the transfer list. It finds the clicked transfer in the activity's current
 * bill by position and opens its detail together with the activity's bill status.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.view.View;
import android.widget.AdapterView;

class TransferBillItemClickListener implements AdapterView.OnItemClickListener {
  final TeacherTransferBillActivity activity;

  TransferBillItemClickListener(TeacherTransferBillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.openBillDetail(activity.bill.getTransfer_users().get(position).getId(), activity.billStatus);
  }
}
