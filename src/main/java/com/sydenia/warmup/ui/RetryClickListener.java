/*
 * Click handler on the error view that switches the StateLayout to loading and then calls the
 * caller's retry callback.
 */
package com.sydenia.warmup.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final StateLayout stateLayout;
  final RetryListener listener;

  RetryClickListener(StateLayout stateLayout, RetryListener listener) {
    this.stateLayout = stateLayout;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // The loading view is shown before onRetry runs, so the screen has already left the error
    // state when the callback starts a new request.
    stateLayout.showLoading();
    listener.onRetry();
  }
}
