/*
 * Handles a tap on a price row. It moves the highlight to this row, reports a price string to the
 * popup's listener when one is set, and then records the position for later binds.
 */
package com.sydenia.warmup.ui.activity.search;

import android.view.View;
import android.widget.EditText;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.ViewHolder;

class PriceItemClickListener implements View.OnClickListener {
  final PriceFilterAdapter adapter;
  final ViewHolder holder;
  final int position;

  PriceItemClickListener(PriceFilterAdapter adapter, ViewHolder holder, int position) {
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
      // The range row reports its two fields joined as "[begin,end]": typing 100 and 300 gives
      // "[100,300]", and empty fields give "[,]". Other rows report the option text.
      String price = adapter.getItemViewType(position) == adapter.priceRangeType
          ? "[" + ((EditText)holder.findView(R.id.search_result_filter_text_begin)).getText().toString() + ","
          + ((EditText)holder.findView(R.id.search_result_filter_text_end)).getText().toString() + "]"
          : adapter.getItem(position);
      adapter.popup.listener.onPriceSelected(price);
    }
    adapter.selectedPosition = position;
  }
}
