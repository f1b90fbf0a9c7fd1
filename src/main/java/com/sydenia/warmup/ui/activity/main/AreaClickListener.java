/*
 * Forwards a click on one CityListAdapter row to the adapter's cityListener as an area selection.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;

import com.sydenia.warmup.model.pojo.classes.Area;

class AreaClickListener implements View.OnClickListener {

    final CityListAdapter adapter;

    final int position;

    AreaClickListener(final CityListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.cityListener != null) {
            // The position is shifted down by one, so row 1 maps to index 0 of cities. Row 0 and
            // rows beyond the end of the list are ignored.
            final int p = position - 1;
            if (p >= 0 && p < adapter.cities.size()) {
                adapter.cityListener.onAreaSelected(
                        (Area) adapter.getItem(p));
            }
        }
    }
}
