/*
 * List adapter for the classes in a teacher's wallet. Each row shows the class name, its transfer
 * count, its income after a plus sign, and a status. Rows reuse a WalletClassesHolder cached in
 * the view tag, so views are injected only once per inflated row. setData replaces the list and
 * appendData extends it. getItemId returns each class's own id rather than its position.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.user.WalletBillClasses;

import java.util.ArrayList;
import java.util.List;

public class WalletClassesAdapter extends BaseAdapter {

  private Context context;
  private List<WalletBillClasses> items = new ArrayList<>();
  private LayoutInflater inflater;

  public WalletClassesAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * A null list is accepted and counts as empty.
   */
  public void setData(List<WalletBillClasses> data) {
    this.items = data;
    this.notifyDataSetChanged();
  }

  /**
   * A null page adds nothing, but the list still redraws.
   */
  public void appendData(List<WalletBillClasses> data) {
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
    // Ids come from the data, so the id handed to item click listeners is the class id rather than
    // the row position.
    return items.get(position).getId();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    WalletClassesHolder holder;
    // Only freshly inflated rows get a new injected holder; recycled rows reuse the holder from
    // their tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.fragment_teacher_wallet_classes, parent, false);
      holder = new WalletClassesHolder(this);
      ViewInjector.inject(holder, convertView);
      convertView.setTag(holder);
    } else {
      holder = (WalletClassesHolder) convertView.getTag();
    }

    holder.titleView.setText(items.get(position).getName());
    holder.timeView.setText(String.valueOf(items.get(position).getTransfer_count()) + " 笔转账");
    // The income is formatted by NumberFormatUtils with both digit arguments set to 2.
    holder.priceView.setText("+ " + NumberFormatUtils.formatNumber(items.get(position).getAlready_income(), 2, 2));
    // Only the first time slot's status is shown; with no slots, the view is cleared.
    if (items.get(position).getTimes() != null && items.get(position).getTimes().size() != 0) {
      holder.infoView.setText(items.get(position).getTimes().get(0).getStatus());
    } else {
      holder.infoView.setText("");
    }
    return convertView;
  }

}
