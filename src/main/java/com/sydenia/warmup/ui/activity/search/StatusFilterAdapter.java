/*
 * Lists the status options for StatusFilterPopup as plain text rows with one selected row.
 * bindView highlights selectedPosition and stores its view in selectedView.
 * StatusItemClickListener, attached to each row, moves that selection on taps. With the default
 * position 0, the first option starts highlighted.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

import java.util.List;

public class StatusFilterAdapter extends ItemListAdapter<String> {
  final StatusFilterPopup popup;
  View selectedView = null;
  int selectedPosition = 0;

  public StatusFilterAdapter(StatusFilterPopup statusFilter, Context context, List items) {
    super(context, items);
    popup = statusFilter;
  }

  @Override
  public int getLayoutResId(int i) {
    return R.layout.popwin_search_result_filter_simple_item;
  }

  @Override
  public View bindView(int position, View rootView, ViewHolder holder) {
    // Marks only the selected row and remembers it, so the click listener can deselect it.
    holder.getRootView().setSelected(position == selectedPosition);
    if (position == selectedPosition) {
      selectedView = holder.getRootView();
    }
    ((TextView) holder.findView(R.id.search_result_filter_text)).setText(getItem(position));
    // Selected rows get text_66ccff and the rest get text_454A4D.
    if (holder.getRootView().isSelected()) {
      ((TextView) holder.findView(R.id.search_result_filter_text)).setTextColor(context.getResources().getColor(R.color.text_66ccff));
    } else {
      ((TextView) holder.findView(R.id.search_result_filter_text)).setTextColor(context.getResources().getColor(R.color.text_454A4D));
    }
    return rootView;
  }

  @Override
  protected void onBindItem(int position, View convertView, ViewHolder holder) {
    super.onBindItem(position, convertView, holder);
    // A new listener capturing this holder and position is attached on every bind.
    holder.getRootView().setOnClickListener(
        new StatusItemClickListener(this, holder, position));
  }

  /**
   * selectedPosition is not reset here, so the same index stays highlighted after the options are
   * replaced.
   */
  public void setStatusOptions(List<String> options) {
    replaceAll(options);
  }
}
