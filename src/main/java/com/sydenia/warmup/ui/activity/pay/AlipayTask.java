/*
 * Runs the Alipay SDK's PayTask.pay with the order's pay info on a background thread. The returned
 * string is then parsed with PayResult on the main thread, and success, cancellation or failure is
 * reported to ClassesPayActivity.
 */
package com.sydenia.warmup.ui.activity.pay;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

class AlipayTask extends AsyncTask<Void, Void, String> {
    final ClassesPayActivity activity;
    private final String orderInfo;


    public AlipayTask(ClassesPayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    protected String doInBackground(Void... params) {
        // pay blocks until the payment screen returns, which is why it runs in doInBackground
        // rather than on the UI thread.
        PayTask payTask = new PayTask(activity);
        return payTask.pay(orderInfo);
    }

    @Override
    protected void onPostExecute(String result) {
        // Any status other than the two recognised codes, including a reply that failed to parse,
        // counts as failure.
        PayResult payResult = PayResult.parse(result);
        if (payResult.isSuccess()) {
            activity.onPaySuccess();
        } else if (payResult.isCancelled()) {
            activity.onPayCancel();
        } else {
            activity.onPayFailed();
        }
    }
}
