/*
 * List adapter for the transfers in one transfer bill; each row shows the sending user's avatar,
 * name and total fee. Rows are inflated through the owning activity. Their views are bound once by
 * ViewInjector into a holder kept in the row tag, so recycled rows skip the lookup. setData swaps
 * the whole list, appendData extends it, and both trigger a redraw.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.UserTransfer;
import com.sydenia.warmup.display.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class TransferBillAdapter extends BaseAdapter {

  /**
   * Starts empty so getCount works before the first setData. setData keeps the caller's list
   * object itself, so appendData adds into that same list.
   */
  private List<UserTransfer> items = new ArrayList<>(0);
  final TeacherTransferBillActivity activity;

  public TransferBillAdapter(TeacherTransferBillActivity activity) {
    this.activity = activity;
  }

  public void setData(List<UserTransfer> data) {
    this.items = data;
    this.notifyDataSetChanged();
  }

  public void appendData(List<UserTransfer> data) {
    items.addAll(data);
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size() > 0 ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as its id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Only freshly inflated rows get a new injected holder; recycled rows reuse the holder stored
    // in their tag, which is read just below.
    if (convertView == null) {
      convertView = activity.inflate2(R.layout.activity_teacher_bill_list_item, parent, false);
      TransferBillViewHolder holder = new TransferBillViewHolder(this);
      ViewInjector.inject(holder, convertView);
      convertView.setTag(holder);
    }

    TransferBillViewHolder holder = (TransferBillViewHolder) convertView.getTag();

    ImageHelper.display(AvatarHelper.getImageUrl(parent.getContext(), holder.icon, items.get(position).getFormUser().getAvatar()), holder.icon);
    holder.nameView.setText(items.get(position).getFormUser().getName());
    // The fee is formatted by NumberFormatUtils with both digit arguments set to 2.
    holder.priceView.setText(NumberFormatUtils.formatNumber(items.get(position).getTotal_fee(), 2, 2));

    return convertView;
  }

}
