/*
 * Shows the teacher's wallet as a pull-to-refresh list of per-course bill entries with a load-more
 * footer. onCreate sets the layout, creates the OrderApi2, registers item clicks, the pull header
 * with its refresh listener and the footer, and then attaches a WalletClassesAdapter. loadPage
 * requests entries from defaultState using its page argument and a refresh callback, while
 * loadPageRange requests an explicit start and count with a load-more callback that also gets both
 * numbers. openAccountBills starts the wallet bills screen for an id.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.content.Intent;
import android.os.Bundle;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi2;
import com.sydenia.warmup.model.user.WalletBillClasses;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

import java.util.List;

public class TeacherWalletActivity extends BaseActivity {

    @BindView(resId = R.id.wallet_listview)
    RefreshListView listView;
    List<WalletBillClasses> bills;
    private OrderApi2 presenter;
    private long accountId;
    WalletClassesAdapter adapter;

    void openAccountBills(long id) {
        Intent intent = ActivityIntents.getTeacherWalletBillsIntent(this, id);
        startActivity(intent);
    }

    void loadPage(RefreshListView listView,
                          int page) {
        // The page argument goes in the same position that count takes in loadPageRange, and
        // defaultState takes the start position.
        presenter.getWalletBillClasses(
                defaultState,
                page,
                new WalletRefreshCallback(this, listView));
    }

    void loadPageRange(RefreshListView listView,
                               int start,
                               int count) {
        presenter.getWalletBillClasses(
                start,
                count,
                new WalletLoadMoreCallback(this, listView, count, start));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = getIntent().getLongExtra("param_accountid", -1);
        TopBarHelper topBar = this.getTopBar();
        topBar.setCenterTitle("钱包");
        // setContentView comes before listView is used, and the presenter is created before the
        // header is attached.
        setContentView(R.layout.fragment_teacher_wallet);
        presenter = new OrderApi2(this);
        listView.setOnItemClickListener(new WalletItemClickListener(this));
        // The true flag is passed through to setHeader, which is where any refresh on attach
        // happens.
        listView.setHeader(LoadViewFactory.createPullHeader(),
                new WalletRefreshListener(this),
                true);
        listView.setFooter(LoadViewFactory.createMoreFooter(), new WalletLoadMoreListener(this));
        adapter = new WalletClassesAdapter(this);
        // The adapter is created and attached only after the header and footer are set.
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
