/*
 * Callback that receives the price string chosen in the price filter.
 */
package com.sydenia.warmup.ui.activity.search;

public interface PriceSelectListener2 {
  public void onPriceSelected(String priceRange);
}
