/*
 * Lists the price filter options for PriceFilterPopup using two row kinds: a plain text row, and a
 * row with begin and end EditText fields for a typed range. The option equal to "$1" (ignoring
 * case) gets the range row; all other options get the plain row. Selection is kept in selectedView
 * and selectedPosition, which are written both by bindView and by PriceItemClickListener.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

import java.util.List;

public class PriceFilterAdapter extends ItemListAdapter<String> {
  final PriceFilterPopup popup;
  private int simpleType = 0;
  int priceRangeType = 1;
  View selectedView = null;
  int selectedPosition = 0;

  public PriceFilterAdapter(PriceFilterPopup priceFilter, Context context, List items) {
    super(context, items);
    popup = priceFilter;
  }

  @Override
  public int getLayoutResId(int i) {
    // With the options from PriceFilterPopup, index 1 ("$1") maps to the range layout, while
    // indexes 0, 2, 3 and 4 map to the simple layout.
    return getItemViewType(i) == priceRangeType ? R.layout.popwin_search_result_filter_price_range_item : R.layout.popwin_search_result_filter_simple_item;
  }

  @Override
  public View bindView(int position, View rootView, ViewHolder holder) {
    holder.getRootView().setSelected(position == selectedPosition);
    if (position == selectedPosition) {
      selectedView = holder.getRootView();
    }
    // The range row sets no text; only its begin field is marked selected.
    if (getItemViewType(position) == priceRangeType) {
      ((EditText) holder.findView(R.id.search_result_filter_text_begin)).setSelected(true);
    } else {
      ((TextView) holder.findView(R.id.search_result_filter_text)).setText(getItem(position));
      if (holder.getRootView().isSelected()) {
        ((TextView) holder.findView(R.id.search_result_filter_text)).setTextColor(context.getResources().getColor(R.color.text_66ccff));
      } else {
        ((TextView) holder.findView(R.id.search_result_filter_text)).setTextColor(context.getResources().getColor(R.color.text_454A4D));
      }
    }
    return rootView;
  }

  @Override
  protected void onBindItem(int position, View convertView, ViewHolder holder) {
    super.onBindItem(position, convertView, holder);
    holder.getRootView().setOnClickListener(new PriceItemClickListener(this, holder, position));
  }

  public void setPriceOptions(List<String> priceRange) {
    replaceAll(priceRange);
  }

  /**
   * Returns 0 or 1, which stays inside the 0 to getViewTypeCount()-1 range that ListView requires.
   */
  @Override
  public int getItemViewType(int position) {
    return getItem(position).equalsIgnoreCase("$1") ? priceRangeType : simpleType;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }
}
