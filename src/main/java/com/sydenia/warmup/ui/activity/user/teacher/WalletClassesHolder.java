/*
 * Holds the title, time, info and price views of one wallet classes row. ViewInjector fills each
 * field from the view with the matching resource id, and the adapter writes the texts.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class WalletClassesHolder {
  final WalletClassesAdapter adapter;

  @BindView(resId = R.id.teacher_wallet_classes_title)
  TextView titleView;
  @BindView(resId = R.id.teacher_wallet_classes_time)
  TextView timeView;
  @BindView(resId = R.id.teacher_wallet_classes_info)
  TextView infoView;
  @BindView(resId = R.id.teacher_wallet_classes_price)
  TextView priceView;

  WalletClassesHolder(WalletClassesAdapter adapter) {
    this.adapter = adapter;
  }
}
