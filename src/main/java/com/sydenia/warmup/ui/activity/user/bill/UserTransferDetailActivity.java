/*
 * Shows one transfer fetched by a string order id. onCreate reads the id from the intent and calls
 * loadTransfer, which asks OrderApi2.getUserTransfer and hands the reply to
 * UserTransferDetailCallback. showTransfer then fills the avatar, name and order fields from
 * transfer. Pending requests are cancelled when the screen is destroyed.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi2;
import com.sydenia.warmup.model.pojo.user.UserTransfer;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class UserTransferDetailActivity extends BaseActivity {

    @BindView(resId = R.id.user_transfer_icon) public ImageView avatarView;
    @BindView(resId = R.id.user_transfer_name) public TextView nameText;
    @BindView(resId = R.id.user_bill_detail_orderno) public TextView orderNoText;
    @BindView(resId = R.id.user_bill_detail_paykind) public TextView payKindText;
    @BindView(resId = R.id.user_bill_detail_price) public TextView priceText;
    @BindView(resId = R.id.user_bill_detail_paychannel) public TextView channelText;
    @BindView(resId = R.id.user_bill_detail_updatedtime) public TextView updatedTimeText;
    @BindView(resId = R.id.user_bill_detail_status) public TextView statusText;

    private OrderApi2 billService;
    private String orderId;

    /**
     * Read by showTransfer, so it must be set before that call.
     */
    UserTransfer transfer;

    private void loadTransfer() {
        this.billService.getUserTransfer(orderId, new UserTransferDetailCallback(this));
    }

    final void showTransfer() {
        // The avatar URL is resolved through AvatarHelper for this view and then loaded by
        // ImageHelper.
        ImageHelper.display(AvatarHelper.getImageUrl(this, avatarView, transfer.getUser().getAvatar()), avatarView);
        nameText.setText(transfer.getUser().getName());
        orderNoText.setText(transfer.getOrder().getOrder_no());
        // The order timestamps are shown with date and time, in the yyyy-MM-dd HH:mm:ss pattern.
        payKindText.setText(DateUtils.format2(transfer.getOrder().getStartTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        priceText.setText(DateUtils.format2(transfer.getOrder().getEndTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        // The price is prefixed with a yuan sign and a space.
        channelText.setText("￥ " + NumberFormatUtils.formatNumber(transfer.getOrder().getPrice(), 2, 2));
        updatedTimeText.setText(transfer.getOrder().getChannel_mean());
        statusText.setText(transfer.getOrder().getStatus_mean());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getTopBar().setCenterTitle("订单详情");
        this.billService = new OrderApi2(this);

        setContentView(R.layout.activity_user_transfer_bill_detail);
        // Here the order id is a string extra, while the other bill screens read long ids.
        orderId = getIntent().getStringExtra("param_order_id");
        loadTransfer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billService.cancelAll();
    }
}
