/*
 * Callback that notifyRefresh invokes when the header enters its refreshing state.
 */
package com.sydenia.lib.widget;

public interface RefreshListener {
    void onRefresh();
}
