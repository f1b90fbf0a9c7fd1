/*
 * Click handler that tells the adapter's cityListener the pick was cancelled. With no listener
 * set, the click does nothing.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;

/**
 * 取消选择点击监听
 */
class CancelClickListener implements View.OnClickListener {

    final CityListAdapter adapter;

    CancelClickListener(final CityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.cityListener != null) {
            adapter.cityListener.onCancel();
        }
    }
}
