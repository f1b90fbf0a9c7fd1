// Stand-in for the Alipay SDK, which no registry serves (and whose payment service is not reachable
// here): pay() answers "not paid" (resultStatus 4000) in the SDK's result format. Only a test may
// make it answer paid (resultStatus 9000), with setPaidForTest; nothing in the app calls that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later pay() calls answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocks like the real flow would, and answers "resultStatus={..};result={..};memo={..}". */
    public String pay(String orderInfo) {
        if (paidForTest) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={4000};result={};memo={payment not available}";
    }
}
