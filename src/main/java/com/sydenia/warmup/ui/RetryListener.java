/*
 * Callback that StateLayout calls when the user taps the error view to reload.
 */
package com.sydenia.warmup.ui;

/**
 * 网络重试监听器
 */
public interface RetryListener {
  public abstract void onRetry();
}
