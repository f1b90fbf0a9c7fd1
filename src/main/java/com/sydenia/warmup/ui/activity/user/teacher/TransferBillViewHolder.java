/*
 * Holds the avatar, name and price views of one transfer bill row. ViewInjector fills each
 * annotated field from the row layout by its resource id, and the adapter then writes into them.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class TransferBillViewHolder {
  final TransferBillAdapter adapter;

  @BindView(resId = R.id.user_transfer_icon)
  public ImageView icon;
  @BindView(resId = R.id.user_transfer_name)
  public TextView nameView;
  @BindView(resId = R.id.user_transfer_price)
  public TextView priceView;

  TransferBillViewHolder(TransferBillAdapter adapter) {
    this.adapter = adapter;
  }
}
