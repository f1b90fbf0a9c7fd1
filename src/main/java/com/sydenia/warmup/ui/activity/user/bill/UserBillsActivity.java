/*
 * Shows the user's bills in a RefreshListView, fetched ten per page from OrderApi2. Pulling the
 * header calls refreshBills, whose callback replaces bills and resets paging. The footer calls
 * loadPage for the page after defaultIndex, whose callback appends to bills and records the page.
 * Tapping a row opens that bill's detail.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.os.Bundle;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi2;
import com.sydenia.warmup.model.user.UserBill;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;

import java.util.List;

public class UserBillsActivity extends BaseActivity {

    @BindView(resId = R.id.user_bill_list) RefreshListView billList;

    private OrderApi2 billService;

    /**
     * Replaced on refresh and appended to on load-more; the adapter holds this same list.
     */
    List<UserBill> bills;
    UserBillsAdapter adapter;

    private void loadPage(int page) {
        // A size of 10 matches the under-10 checks that end paging in both callbacks.
        billService.getUserBills(page, 10, new BillsPageCallback(this, page));
    }

    private void openBillDetail(long billId) {
        startActivity(ActivityIntents.getUserBillDetailIntent(this, billId));
    }

    // Lets the listener classes reach the private methods above
    static void startLoadPage(UserBillsActivity activity, int page) {
        activity.loadPage(page);
    }

    static void startBillDetail(UserBillsActivity activity, long billId) {
        activity.openBillDetail(billId);
    }

    final void refreshBills() {
        billService.getUserBills(defaultState, 10, new BillsRefreshCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill);
        this.getTopBar().setCenterTitle("账单");
        billService = new OrderApi2(this);

        // The header and footer wire pull-to-refresh and load-more to this activity's listeners.
        billList.setHeader(LoadViewFactory.createPullHeader(), new BillsRefreshListener(this), true);
        billList.setFooter(LoadViewFactory.createMoreFooter(), new BillsLoadMoreListener(this));
        billList.setOnItemClickListener(new BillItemClickListener(this));

        adapter = new UserBillsAdapter(this);
        billList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending bill requests are cancelled when the screen is destroyed.
        billService.cancelAll();
    }
}
