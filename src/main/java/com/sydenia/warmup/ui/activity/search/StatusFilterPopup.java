/*
 * Popup offering three fixed status filters. setup inflates the shared filter layout, fills
 * listView through ViewInjector and attaches an empty StatusFilterAdapter. loadAreas then hands
 * the options to that adapter, so setup must run first. StatusItemClickListener reads the listener
 * field to report a choice.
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

public class StatusFilterPopup extends BasePopupWindow {
  @BindView(resId = R.id.search_result_filter_list)
  private ListView listView;
  private StatusFilterAdapter adapter;
  String[] statusOptions = new String[] {"全部时间", "进行中", "未开始"};
  StatusSelectListener listener;

  public StatusFilterPopup(Context context, StatusSelectListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public void setup() {
    View view = LayoutInflater.from(getContext()).inflate(
        R.layout.popwin_search_result_filter, null, false
    );
    ViewInjector.inject(this, view);
    setContentView(view);
    adapter = new StatusFilterAdapter(this, getContext(), null);
    // listView is only set by the injection above, so setAdapter must follow it.
    listView.setAdapter(adapter);
  }

  @Override
  protected void loadAreas() {
    adapter.setStatusOptions(Arrays.asList(statusOptions));
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}
