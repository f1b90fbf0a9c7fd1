/*
 * Shows one bill fetched by id. onCreate reads the id from the intent and starts loadBillDetail,
 * and BillDetailCallback stores the reply in bill. showBillDetail then fills the text views from
 * the bill's order, and initActionBar sets the title and, if the bill allows it, a refund button.
 * That button starts the refund screen with request code 1, and a RESULT_OK reply reloads the
 * bill.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi2;
import com.sydenia.warmup.model.user.UserBillDetail;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

public class UserBillDetailActivity extends BaseActivity {

    @BindView(resId = R.id.user_bill_detail_orderno)  private TextView orderNoText;
    @BindView(resId = R.id.user_bill_detail_title) private TextView titleText;
    @BindView(resId = R.id.user_bill_detail_paykind) private TextView payKindText;
    @BindView(resId = R.id.user_bill_detail_price) private TextView priceText;
    @BindView(resId = R.id.user_bill_detail_paychannel) private TextView payChannelText;
    @BindView(resId = R.id.user_bill_detail_updatedtime) private TextView updatedTimeText;
    @BindView(resId = R.id.user_bill_detail_status) private TextView statusText;
    @BindView(resId = R.id.transfer_total_count) private RelativeLayout transferTotalCount;
    @BindView(resId = R.id.transfer_list) private RefreshListView transferList;

    private TopBarHelper actionBarHelper;

    private OrderApi2 billService;
    private long billId;
    /**
     * Null until the first response arrives. showBillDetail, initActionBar and openRefund all read
     * it, and each runs only after the callback has set it.
     */
    UserBillDetail bill;

    final void initActionBar() {
        this.actionBarHelper = getTopBar();
        this.actionBarHelper.setCenterTitle("账单详情");
        if(bill.isApply_refund())
            this.actionBarHelper.addRightTextButton("申请退款", new RefundClickListener(this));
    }

    private void loadBillDetail() {
        billService.cancelAll();
        billService.getUserBillDetail(billId, new BillDetailCallback(this));
    }

    final void showBillDetail() {
        titleText.setText(bill.getOrder().getClasses().getTitle());
        orderNoText.setText(bill.getOrder().getOrder_no());
        payKindText.setText(bill.getOrder().getType_mean());
        // The price is shown after a yuan sign and a space.
        priceText.setText("￥"+" "+NumberFormatUtils.formatNumber(bill.getOrder().getPrice(), 2, 2));
        payChannelText.setText(bill.getOrder().getChannel_mean());
        // The order's end timestamp is shown as a date in the yyyy-MM-dd pattern.
        updatedTimeText.setText(DateUtils.format2(bill.getOrder().getEndTimestamp(), "yyyy-MM-dd"));
        statusText.setText(bill.getOrder().getStatus_mean());
    }

    final void openRefund() {
        // The reason list, order id and refund flag go to the refund screen. Request code 1 is the
        // one onActivityResult checks.
        startActivityForResult(ActivityIntents.getRefundIntent(this, bill.getReason_list(), bill.getOrder().getId(), bill.isApply_refund()), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refund was applied for: the top bar is drawn anew and the bill loaded again, so the
        // refund status shows.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getTopBar().init();
            loadBillDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_detail);

        // Only the order fields are used here, so the transfer list and its count row are hidden.
        transferList.setVisibility(View.GONE);
        transferTotalCount.setVisibility(View.GONE);

        // -1 when the intent has no param_bill extra.
        billId = getIntent().getLongExtra("param_bill", -1);

        // Created before loadBillDetail, which uses it.
        billService = new OrderApi2(this);
        loadBillDetail();
    }
}
