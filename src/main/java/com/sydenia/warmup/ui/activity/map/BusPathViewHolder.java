/*
 * Holds the four text views of one bus option row; ViewInjector fills each field from the view
 * with the id in its BindView annotation when BusPathAdapter inflates the row.
 */
package com.sydenia.warmup.ui.activity.map;

import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class BusPathViewHolder {

    final BusPathAdapter adapter;

    BusPathViewHolder(BusPathAdapter adapter) {
        this.adapter = adapter;
    }

    @BindView(resId = R.id.txt_view)
    TextView routeSummary;

    @BindView(resId = R.id.txt_view_distance)
    TextView distanceView;

    @BindView(resId = R.id.txt_view_time)
    TextView timeView;

    @BindView(resId = R.id.txt_view_station_num)
    TextView stationNumView;
}
