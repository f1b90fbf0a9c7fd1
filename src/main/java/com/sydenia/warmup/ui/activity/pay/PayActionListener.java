/*
 * Single callback the order fragment uses to ask its host activity to start payment.
 */
package com.sydenia.warmup.ui.activity.pay;

public interface PayActionListener {
    void onPayClick();
}
