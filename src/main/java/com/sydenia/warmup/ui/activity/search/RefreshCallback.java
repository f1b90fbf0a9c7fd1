/*
 * Retry handler that reruns AreaFilterPopup's area load when the user asks to try again.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.ui.RetryListener;

class RefreshCallback implements RetryListener {
  final AreaFilterPopup popup;

  RefreshCallback(AreaFilterPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onRetry() {
    popup.loadAreas();
  }
}
