/*
 * Handles a tap on a status row. It clears the highlight on the previously remembered row and
 * highlights this one. It then reports the row's text to the popup's listener when one is set, and
 * records the position for later binds.
 */
package com.sydenia.warmup.ui.activity.search;

import android.view.View;

import com.sydenia.warmup.ui.ViewHolder;

class StatusItemClickListener implements View.OnClickListener {
  final StatusFilterAdapter adapter;
  final ViewHolder holder;
  final int position;

  StatusItemClickListener(StatusFilterAdapter adapter, ViewHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (adapter.selectedView != null) {
      adapter.selectedView.setSelected(false);
    }
    adapter.selectedView = holder.getRootView();
    adapter.selectedView.setSelected(true);
    if (adapter.popup.listener != null) {
      adapter.popup.listener.onStatusSelected(adapter.getItem(position));
    }
    adapter.selectedPosition = position;
  }
}
