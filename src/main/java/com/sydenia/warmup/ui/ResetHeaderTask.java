/*
 * Runnable that calls resetHeader on the given header; onRefreshFailed posts it with a delay.
 */
package com.sydenia.warmup.ui;

class ResetHeaderTask implements Runnable {
  final RefreshHeader header;

  ResetHeaderTask(RefreshHeader header) {
    this.header = header;
  }

  @Override
  public void run() {
    header.resetHeader();
  }
}
