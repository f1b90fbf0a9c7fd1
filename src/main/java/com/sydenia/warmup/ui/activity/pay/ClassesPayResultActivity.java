/*
 * Shows the outcome of a course purchase, chosen by the is_pay_success extra. On success it also
 * reads the course and account ids, order number and bill id, and offers a chat with accountId,
 * the bill detail and the course screen. On failure it offers a chat with the fixed id 1 and a
 * bottom button that closes this screen, with the second button hidden. Back after a success
 * reopens the course screen instead of returning to the payment flow.
 */
package com.sydenia.warmup.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class ClassesPayResultActivity extends BaseActivity  implements View.OnClickListener{
    @BindView(resId = R.id.classes_pay_result_ico)
    private ImageView icon;
    @BindView(resId = R.id.classes_pay_result_txt)
    private TextView text;
    @BindView(resId = R.id.classes_pay_result_btn_1)
    private TextView button1;
    @BindView(resId = R.id.classes_pay_result_btn_2)
    private TextView button2;
    @BindView(resId = R.id.classes_pay_result_bottom_btn)
    private TextView bottomButton;

    private boolean paySuccess = false;
    private long classesId;
    private long accountId;
    private String orderNo;
    private long billId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_classes_pay_success);
        getTopBar().setCenterTitle("购买课程");
        paySuccess = getIntent().getBooleanExtra("is_pay_success", false);
        if (paySuccess) {
            // These extras are read only on success; on failure the ids stay 0.
            classesId = getIntent().getLongExtra("param_classes_id", 0);
            accountId = getIntent().getLongExtra("param_accountid", 0);
            orderNo = getIntent().getStringExtra("param_order_no");
            billId = getIntent().getLongExtra("param_bill_id",0);
        }

        updateViews();
    }

    private void openClasses() {
        Intent intent = ActivityIntents.getClassesIntent(this, classesId);
        // With CLEAR_TOP, when the course screen is already in the task, the activities above it,
        // including this one, are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void updateViews() {
        if (paySuccess) {
            icon.setImageResource(R.drawable.buy_success);
            text.setText("购买成功");
            button1.setText("联系老师");
            button2.setVisibility(View.VISIBLE);
            button2.setText("查看订单");
            bottomButton.setText("查看课程");
        } else {
            icon.setImageResource(R.drawable.buy_fail);
            text.setText("购买失败");
            button1.setText("联系客服");
            button2.setVisibility(View.GONE);
            bottomButton.setText("重新购买");
        }
        // Listeners are set on all four views in both states; the icon's click case does nothing.
        icon.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if(paySuccess){
            openClasses();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.classes_pay_result_ico:
                break;
            case R.id.classes_pay_result_btn_1:
                if (paySuccess) {
                    // When checkLogin(true) returns false, intent stays null and no chat opens.
                    if (checkLogin(true)) {
                        intent = ActivityIntents.getChatIntent(this, null, accountId);
                    }
                } else {
                    if (checkLogin(true)) {
                        intent = ActivityIntents.getChatIntent(this, null, 1L);
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.classes_pay_result_btn_2:
                // updateViews shows the second button only on success, so this case runs with a
                // bill detail intent.
                if (paySuccess) {
                    intent = ActivityIntents.getUserBillDetailIntent(this, billId);
                }
                startActivity(intent);
                break;
            case R.id.classes_pay_result_bottom_btn:
                // On failure the bottom button just finishes, returning to the screen beneath.
                if (paySuccess) {
                    openClasses();
                }else{
                    finish();
                }
                break;
        }
    }
}
