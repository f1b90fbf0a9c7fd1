/*
 * Footer for load-more lists that switches between a loading indicator and a tappable retry text
 * as the base footer reports its state. onFooterCreated must run first, because it looks up both
 * views that the show callbacks change.
 */
package com.sydenia.warmup.ui;

import android.view.View;
import android.widget.TextView;

import com.sydenia.warmup.R;

public class LoadMoreFooter extends com.sydenia.lib.widget.LoadMoreFooter {
  private View loadingView;
  private TextView retryView;

  @Override
  public void onFooterCreated(View footerView) {
    // Both ids must exist in the footer layout, otherwise the show callbacks have no view to
    // change.
    loadingView = footerView.findViewById(R.id.footer_loading);
    retryView = (TextView) footerView.findViewById(R.id.footer_retry);
    retryView.setOnClickListener(new FooterRetryListener(this));
  }

  @Override
  public void onShowLoadMore(View footerView) {
    retryView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onShowRetry(View footerView) {
    loadingView.setVisibility(View.GONE);
    retryView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onShowNoMoreData(View footerView) {
    // With no more data, both children are hidden.
    retryView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
  }
}
