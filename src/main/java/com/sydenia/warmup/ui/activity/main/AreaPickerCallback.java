/*
 * Callbacks a city list fires when an area is picked, when locating is requested, or when picking
 * is cancelled.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.pojo.classes.Area;

public interface AreaPickerCallback {

    void onAreaSelected(Area area);

    void onLocate();

    void onCancel();
}
