/*
 * Collects a refund reason for one order and submits it. onCreate takes the order id and preset
 * reasons from the intent, and finishes at once if there is no id. submitRefund checks the typed
 * text and the chosen reason, builds one reason string, shows the loading dialog and calls
 * refundOrder. RefundCallback then dismisses the dialog and returns RESULT_OK on success.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi2;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

import java.util.ArrayList;

public class UserRefundActivity extends BaseActivity {

    @BindView(resId = R.id.user_refund_input) private EditText reasonInput;
    @BindView(resId = R.id.refund_reason_list) private ListView reasonList;

    RefundReasonAdapter reasonAdapter;
    private TextView submitMenuItem;
    private OrderApi2 refundService;

    CustomProgressDialog loadingDialog;
    private long orderId;

    final void submitRefund() {
        String rawReason = reasonInput.getText().toString();
        String newReason;
        // Rejected when nothing is typed and no preset reason is chosen.
        if (StringUtils.isEmpty(rawReason, true) && reasonAdapter.getSelectedReason() == null) {
            showToast("输入内容不能为空");
            return ;
        }

        String LIMIT_STRING = "退款理由最少%s个字";
        int LIMIT_NUMBER = 10;

        // Typed text alone must reach 10 characters. Eight characters with no chosen reason are
        // rejected, but with a chosen reason typed text of any length passes.
        if (!StringUtils.isEmpty(rawReason, true) && reasonAdapter.getSelectedReason() == null && rawReason.length() < LIMIT_NUMBER) {
            showToast(String.format(LIMIT_STRING, LIMIT_NUMBER));
            return ;
        }

        // Typed text and the chosen reason are joined with a comma when both are given
        if (StringUtils.isEmpty(rawReason, true) && reasonAdapter.getSelectedReason() != null) {
            newReason = reasonAdapter.getSelectedReason();
        } else
        if (!StringUtils.isEmpty(rawReason, true) && reasonAdapter.getSelectedReason() != null) {
            newReason =  rawReason + "," + reasonAdapter.getSelectedReason();
        } else {
            // Reached only with typed text and no chosen reason, which the check above has already
            // held to 10 or more characters.
            newReason = rawReason;
        }

        loadingDialog.show();
        refundService.refundOrder(orderId, newReason, new RefundCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getLongExtra("param_order_id", -1);
        // Without an order id the screen closes before building any views.
        if(orderId == -1) {
            finish();
        } else {
            refundService = new OrderApi2(this);
            // Preset reasons from the refundReason extra feed the reason adapter.
            ArrayList<String> reasons = getIntent().getStringArrayListExtra("refundReason");

            this.getTopBar().setCenterTitle("申请退款");
            this.submitMenuItem = getTopBar().addRightTextButton("申请", new RefundSubmitClickListener(this));

            setContentView(R.layout.activity_user_refund);

            reasonAdapter = new RefundReasonAdapter(this, this, reasons);
            reasonList.setAdapter(reasonAdapter);
            reasonList.setOnItemClickListener(new RefundReasonClickListener(this));

            // Created here, shown by submitRefund and dismissed by RefundCallback.
            loadingDialog = CustomProgressDialog.create(this, "", "提交中...");
            // Typed reasons are capped at 300 characters.
            reasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early for a missing order id.
        if (refundService != null) {
            refundService.cancelAll();
        }
    }
}
