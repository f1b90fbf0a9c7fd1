/*
 * List adapter for a teacher's wallet bills. Each row is inflated from a layout, gets a
 * WalletBillViewHolder that is injected once and cached in the row tag, and is filled by that
 * holder's bind. setData replaces the list, and null is accepted and shown as empty. appendData
 * adds to the list, and both methods redraw.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;

import java.util.ArrayList;
import java.util.List;

public class WalletBillAdapter extends BaseAdapter {

  private List<WalletBillClassesDetail> items = new ArrayList<>();
  private LayoutInflater inflater;

  public WalletBillAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public void setData(List<WalletBillClassesDetail> data) {
    this.items = data;
    this.notifyDataSetChanged();
  }

  /**
   * A null page adds nothing but still triggers a redraw.
   */
  public void appendData(List<WalletBillClassesDetail> data) {
    if (data != null) {
      items.addAll(data);
    }
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports the same id, 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    WalletBillViewHolder holder;
    // Only freshly inflated rows get a new injected holder; recycled rows reuse the holder from
    // their tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.fragment_teacher_wallet_classes, parent, false);
      holder = new WalletBillViewHolder(this);
      ViewInjector.inject(holder, convertView);
      convertView.setTag(holder);
    } else {
      holder = (WalletBillViewHolder) convertView.getTag();
    }

    holder.bind(items.get(position));
    return convertView;
  }

}
