/*
 * Popup offering a fixed list of price filters. setup inflates the shared filter layout, fills
 * listView through ViewInjector and attaches an empty PriceFilterAdapter. loadAreas then hands the
 * five options to that adapter, so it relies on setup having run first. The listener field is read
 * by PriceItemClickListener.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.widget.BasePopupWindow;

import java.util.Arrays;

public class PriceFilterPopup extends BasePopupWindow {
  @BindView(resId = R.id.search_result_filter_list)
  private ListView listView;
  private PriceFilterAdapter adapter;
  String[] priceOptions = new String[] {"全部价钱", "$1", "由高到低", "由低到高", "免费体验"};
  PriceSelectListener2 listener;

  public PriceFilterPopup(Context context, PriceSelectListener2 listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public void setup() {
    View view = LayoutInflater.from(getContext()).inflate(
        R.layout.popwin_search_result_filter, null, false
    );
    // Injection must come before setAdapter below, because listView is only assigned here.
    ViewInjector.inject(this, view);
    setContentView(view);
    adapter = new PriceFilterAdapter(this, getContext(), null);
    listView.setAdapter(adapter);
  }

  @Override
  protected void loadAreas() {
    adapter.setPriceOptions(Arrays.asList(priceOptions));
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}
