package com.sydenia.warmup.ui.activity.user.bill;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the tapped bill.
 */
class BillItemClickListener implements AdapterView.OnItemClickListener {
    final UserBillsActivity activity;

    BillItemClickListener(UserBillsActivity activity) {
        this.activity = activity;
    }

    // The list has a header row, so positions are shifted by one
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The bill is taken from the screen's list, not the adapter, so the two must hold the same
        // list.
        UserBillsActivity.startBillDetail(activity, activity.bills.get(position - 1).getId());
    }
}
