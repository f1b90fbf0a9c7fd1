/*
 * Lists the wallet bills of one course, identified by the "param_classes_id" extra, in the same
 * wallet layout with pull-to-refresh and load-more. loadFirstPage requests page defaultState with
 * 10 items and a refresh callback, while loadPage takes an explicit page and size and hands both
 * to a load-more callback. openClassesDetail starts the transfer bill screen for a bill id.
 * onDestroy cancels pending requests.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.content.Intent;
import android.os.Bundle;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi2;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

import java.util.List;

public class TeacherWalletBillsActivity extends BaseActivity {

    protected OrderApi2 presenter;

    @BindView(resId = R.id.wallet_listview)
    RefreshListView listView;
    List<WalletBillClassesDetail> bills;

    private long classesId;
    WalletBillAdapter adapter;

    void openClassesDetail(long billId) {
        Intent intent = ActivityIntents.getTeacherTransferBillIntent(this, billId);
        startActivity(intent);
    }

    protected void loadFirstPage(RefreshListView listView) {
        presenter.getWalletBillClassesDetail(
                classesId,
                defaultState,
                10,
                new WalletBillRefreshCallback(this, listView));

    }

    protected void loadPage(RefreshListView listView, int page, int pageSize) {
        presenter.getWalletBillClassesDetail(
                classesId,
                page,
                pageSize,
                new WalletBillLoadMoreCallback(this, listView, pageSize, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_teacher_wallet);
        // A missing extra leaves -1, which is sent to the API as the course id.
        classesId = getIntent().getLongExtra("param_classes_id", -1);
        TopBarHelper topBar = this.getTopBar();
        topBar.setCenterTitle("课程转账详情");
        // The presenter is created before the header is attached with the true flag, since a
        // refresh begun from the header would need it.
        presenter = new OrderApi2(this);

        listView.setOnItemClickListener(new WalletBillItemClickListener(this));
        listView.setHeader(LoadViewFactory.createPullHeader(),
                new WalletBillRefreshListener(this),
                true);
        listView.setFooter(LoadViewFactory.createMoreFooter(), new WalletBillLoadMoreListener(this));
        adapter = new WalletBillAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelAll();
    }
}
