/*
 * Callback that receives the Area a user taps in the area filter list.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.classes.Area;

public interface AreaSelectListener2 {
  public void onAreaSelected(Area selectedArea);
}
