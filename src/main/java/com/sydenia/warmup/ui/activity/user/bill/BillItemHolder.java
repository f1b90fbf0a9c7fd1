/*
 * Row view holder for the bills list. UserBillsAdapter injects the four text views with
 * ViewInjector before any bind call, and bind then fills them from one UserBill.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.user.UserBill;

class BillItemHolder {
    @BindView(resId = R.id.user_bills_item_title) private TextView titleView;
    @BindView(resId = R.id.user_bills_item_time) private TextView timeView;
    @BindView(resId = R.id.user_bills_item_status) private TextView statusView;
    @BindView(resId = R.id.user_bills_item_price) private TextView priceView;
    final UserBillsAdapter owner;

    BillItemHolder(UserBillsAdapter adapter) {
        owner = adapter;
    }

    public void bind(UserBill bill) {
        Classes classes = bill.getClasses();

        // A bill without classes shows an empty title instead of failing.
        String titleStr = "";
        if (classes != null) {
            titleStr = classes.getTitle();
        }
        titleView.setText(titleStr);
        // Creation time is shown as a date only, in the yyyy-MM-dd pattern.
        timeView.setText(DateUtils.format2(bill.getCreateTimestamp(), "yyyy-MM-dd"));
        statusView.setText(bill.getStatus_means());
        // The price goes through the same formatNumber call with 2 and 2 that the bill detail
        // screen uses.
        priceView.setText(NumberFormatUtils.formatNumber(bill.getPrice(), 2, 2));
    }
}
