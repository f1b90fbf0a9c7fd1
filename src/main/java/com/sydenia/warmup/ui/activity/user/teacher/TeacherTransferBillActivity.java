/*
 * Shows one transfer bill: a header with course title, transfer id, total fee, pay channel, end
 * time, status and transfer count, and a paged list of the individual transfers. onCreate reads
 * the bill id and status from the intent, creates the OrderApi2 and TransferBillAdapter, requests
 * the first page, then wires the list's adapter, load-more footer and item click. The first page
 * and later pages both go through getTransferBillDetail with a page size of 10, but with second
 * arguments 2 and 1 and separate callbacks. bindBill reads the bill field, which must be set
 * before it runs.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi2;
import com.sydenia.warmup.model.user.TransferBillDetail;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.activity.user.bill.UserTransferDetailActivity;

public class TeacherTransferBillActivity extends BaseActivity {

    @BindView(resId = R.id.user_bill_detail_title)
    public TextView titleView;
    @BindView(resId = R.id.user_bill_detail_orderno)
    public TextView orderNoView;
    @BindView(resId = R.id.user_bill_detail_paykind)
    public TextView payKindView;
    @BindView(resId = R.id.user_bill_detail_price)
    public TextView priceView;
    @BindView(resId = R.id.user_bill_detail_paychannel)
    public TextView payChannelView;
    @BindView(resId = R.id.user_bill_detail_updatedtime)
    public TextView updatedTimeView;
    @BindView(resId = R.id.user_bill_detail_status)
    public TextView statusView;
    @BindView(resId = R.id.transfer_count)
    public TextView transferCountView;
    @BindView(resId = R.id.transfer_list)
    RefreshListView transferListView;
    TransferBillAdapter adapter;
    private OrderApi2 presenter;
    private long billId;
    String billStatus;
    TransferBillDetail bill;

    final void bindBill() {

        titleView.setText(bill.getTransfer_classes().getClasses().getTitle());
        // The order number view shows the id of the transfer teacher record.
        orderNoView.setText(bill.getTransfer_classes().getTransfer_teacher().getId());
        // The total fee is prefixed with the yuan sign and formatted with both digit arguments set
        // to 2.
        priceView.setText("￥ "
                + NumberFormatUtils.formatNumber(bill.getTransfer_classes().getTotal_fee(), 2, 2));
        payKindView.setText("课程收入");
        payChannelView.setText(bill.getTransfer_classes().getTransfer_teacher().getPaychannel());
        // The shown update time is the course's end timestamp, formatted with a 24-hour clock.
        updatedTimeView.setText(DateUtils.format2(
                bill.getTransfer_classes().getEndTimestamp(),
                "yyyy-MM-dd HH:mm:ss"));
        statusView.setText(bill.getTransfer_classes().getTransfer_teacher().getStatus());
        // The count is the size of the transfer user list, e.g. 3 entries give "共 3笔".
        transferCountView.setText("共 " + String.valueOf(bill.getTransfer_users().size()) + "笔");
    }

    void loadPage(int page) {
        // Any request still pending is cancelled first, so only this page's request remains
        // active.
        presenter.cancelAll();
        presenter.getTransferBillDetail(
                billId,
                1,
                page,
                10,
                new TransferBillLoadMoreCallback(this, page));

    }

    private void loadFirstPage() {
        presenter.cancelAll();
        presenter.getTransferBillDetail(
                billId,
                2,
                defaultState,
                10,
                new TransferBillRefreshCallback(this));
    }


    /**
     * The transfer id travels under "param_order_id" together with the bill status to
     * UserTransferDetailActivity.
     */
    void openBillDetail(String transferId, String status) {
        Intent intent = new Intent(this, UserTransferDetailActivity.class);
        intent.putExtra("param_order_id", transferId);
        intent.putExtra("param_bill_status", status);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_detail);
        TopBarHelper topBar = this.getTopBar();
        topBar.setCenterTitle("转账详情");
        presenter = new OrderApi2(this);
        adapter = new TransferBillAdapter(this);
        // A missing extra leaves -1, which is still sent to the API as the bill id.
        billId = getIntent().getLongExtra("param_bill", -1);
        billStatus = getIntent().getStringExtra("param_bill_status");
        // The adapter field is assigned before the first request is sent, and the list gets it
        // right after.
        loadFirstPage();
        transferListView.setAdapter(adapter);
        transferListView.setFooter(
                LoadViewFactory.createMoreFooter(),
                new TransferBillLoadMoreListener(this));
        transferListView.setOnItemClickListener(new TransferBillItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending OrderApi2 requests are cancelled when the activity is destroyed.
        presenter.cancelAll();
    }
}
