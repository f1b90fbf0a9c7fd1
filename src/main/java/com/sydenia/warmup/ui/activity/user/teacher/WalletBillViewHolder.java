/*
 * Holds the time, info and price views of one wallet bill row. ViewInjector fills them, and bind
 * writes a bill's values into them.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;

class WalletBillViewHolder {
  final WalletBillAdapter adapter;

  @BindView(resId = R.id.teacher_wallet_classes_time)
  private TextView timeView;
  @BindView(resId = R.id.teacher_wallet_classes_info)
  private TextView infoView;
  @BindView(resId = R.id.teacher_wallet_classes_price)
  private TextView priceView;

  WalletBillViewHolder(WalletBillAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * The start timestamp is shown as a yyyy-MM-dd date after a fixed label, the total fee after a
   * plus sign, and the transfer count before a separator and the status text.
   */
  public void bind(WalletBillClassesDetail detail) {
    timeView.setText("创建转账账单时间: " + DateUtils.format2(detail.getStartTimestamp(), "yyyy-MM-dd"));
    priceView.setText("+ " + NumberFormatUtils.formatNumber(detail.getTotal_fee(), 2, 2));
    infoView.setText(detail.getTransfer_count() + " 笔 | " + detail.getStatus_means());
  }
}
