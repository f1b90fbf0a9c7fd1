/*
 * Single-method interface: onDone takes no arguments and returns nothing.
 */
package com.sydenia.warmup.ui.activity.login;

public interface ActionListener {

    void onDone();
}
