/*
 * Click handler for the footer's retry text that makes the owning LoadMoreFooter call loadMore
 * again.
 */
package com.sydenia.warmup.ui;

import android.view.View;

class FooterRetryListener implements View.OnClickListener {
  final LoadMoreFooter footer;

  FooterRetryListener(LoadMoreFooter footer) {
    this.footer = footer;
  }

  @Override
  public void onClick(View v) {
    footer.loadMore();
  }
}
