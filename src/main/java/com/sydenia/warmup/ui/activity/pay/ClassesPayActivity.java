/*
 * Runs the purchase of one course. It shows ClassesPayRepeatFragment over its content, and when
 * the fragment reports a pay click it either creates a paid order and opens Alipay or, for a free
 * course, gets an order id and confirms it with the server. Request callbacks write back into
 * orders and prepayId, so a later click resumes from the step that already succeeded. Outcomes end
 * in onPaySuccess, onPayCancel or onPayFailed.
 */
package com.sydenia.warmup.ui.activity.pay;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.OrderApi;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.pay.Orders;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

public class ClassesPayActivity extends BaseActivity implements PayActionListener {
    private Classes classes;
    private OrderApi orderService;
    CustomProgressDialog loadingDialog;
    /**
     * Set by CreateOrderCallback once a paid order exists; onPaySuccess reads its order id.
     */
    Orders orders;
    /**
     * -1 means no order id has been obtained yet; PayIdCallback stores the server's id here.
     */
    long prepayId = -1;
    /**
     * Kept so onPayClick can tell whether a payment task is still running; an AsyncTask runs only
     * once, so each attempt makes a new one.
     */
    private AlipayTask payTask;
    private long orderId;


    /**
     * PayConfirmCallback dismisses the loading dialog and routes to onPaySuccess or onPayFailed.
     */
    void loadOrder(final long orderId) {
        orderService.orderCallback(orderId, new PayConfirmCallback(this));
    }

    void startAlipay(Orders orders) {
        payTask = new AlipayTask(this, orders.getPayinfo());
        payTask.execute();
    }

    @Override
    public void onPayClick() {
        // A new attempt starts only when no task exists or the last one finished; otherwise the
        // click just shows a wait toast.
        if (payTask == null || payTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadingDialog.show();
            // Resume order: an existing paid order goes straight to Alipay, an obtained id goes to
            // confirmation, and a new order is requested only when neither exists. Example: after
            // a cancelled Alipay payment, orders is still set, so the next click reopens Alipay
            // with the same pay info.
            if (orders != null) {
                startAlipay(orders);
            } else if (prepayId != -1) {
                loadOrder(prepayId);
            } else {
                if (!classes.isFree()) {
                    requestPrepay();
                }else{
                    requestFreeOrder();
                }
            }
        }else{
            showToast("正在打开支付界面,请稍候...");
        }
    }

    private void requestPrepay() {
        orderService.createOrder(classes.getId(), 1, new CreateOrderCallback(this));
    }

    private void requestFreeOrder() {
        orderService.createOrderId(classes.getId(), 1, new PayIdCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classes = (Classes) getIntent().getSerializableExtra("param_classes");
        orderService = new OrderApi(this);
        getTopBar().setCenterTitle(AppManager.getInstance().getAccount().getName() + "的订单");
        loadingDialog = CustomProgressDialog.create(this, "", "提交订单...");
        // The user cannot dismiss the dialog; the callbacks and onPause do.
        loadingDialog.setCancelable(false);
        FragmentManager manager = getSupportFragmentManager();

        ClassesPayRepeatFragment fragment = ClassesPayRepeatFragment.newInstance(classes, this);
        if (fragment != null) {
            manager.beginTransaction().setCustomAnimations(0, R.anim.slide_out_left)
                    .add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderService.cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadingDialog.dismiss();
    }

    /**
     * The result screen gets prepayId as the order id for a free course and the created order's id
     * otherwise; the paid path relies on orders, which CreateOrderCallback sets before Alipay
     * starts.
     */
    final void onPaySuccess() {
        setResult(RESULT_OK);
        if (classes.isFree()) {
            orderId = prepayId;
        } else {
            orderId = orders.getOrder().getId();
        }
        startActivity(ActivityIntents.getClassesPayResultIntent(this, classes.getId(), classes.getUser().getId(), orderId));
    }

    final void onPayCancel() {
        showToast("已取消付款");
    }

    final void onPayFailed() {
        startActivity(ActivityIntents.getClassesPayFailIntent(this));
    }
}
