/*
 * Shows the area options of AreaFilterPopup as a list of single-line rows and keeps one row
 * selected. bindView highlights the row at selectedPosition. Each row gets an
 * AreaItemClickListener, which updates selectedView and selectedPosition and reports the chosen
 * Area through the popup's listener. Those fields are package-private so that listener can write
 * them.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

import java.util.List;

public class AreaFilterAdapter extends ItemListAdapter<Area> {
  final AreaFilterPopup popup;
  View selectedView = null;
  int selectedPosition = 0;

  public AreaFilterAdapter(AreaFilterPopup areaFilter, Context context, List items) {
    super(context, items);
    popup = areaFilter;
    setRecycleViews(false);
  }

  @Override
  public int getLayoutResId(int i) {
    return R.layout.popwin_search_result_filter_simple_item;
  }

  /**
   * The text color follows the root view's selected flag: a selected row gets text_66ccff and any
   * other row gets text_454A4D. With selectedPosition starting at 0, the first area is highlighted
   * when the list is first shown.
   */
  @Override
  public View bindView(int position, View rootView, ViewHolder holder) {
    if (position == selectedPosition) {
      holder.getRootView().setSelected(true);
    }
    ((TextView) holder.findView(R.id.search_result_filter_text)).setText(getItem(position).getName());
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
    // A fresh listener is attached on every bind, capturing this holder and position.
    holder.getRootView().setOnClickListener(new AreaItemClickListener(this, holder, position));
  }

  public void setAreas(List<Area> areas) {
    replaceAll(areas);
  }
}
