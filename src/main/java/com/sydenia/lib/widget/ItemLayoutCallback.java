/*
 * Contract for placing an item view between left and right edges and for giving each index's item
 * width.
 */
package com.sydenia.lib.widget;

import android.view.View;

public interface ItemLayoutCallback {

    void layoutItem(View view, int left, int right);

    int getItemWidth(int index);
}
