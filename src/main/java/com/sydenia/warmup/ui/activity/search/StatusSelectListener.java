/*
 * Callback that receives the status text chosen in the status filter.
 */
package com.sydenia.warmup.ui.activity.search;

public interface StatusSelectListener {
  public void onStatusSelected(String status);
}
