/*
 * Holds a title text view and a container view for one CityListAdapter row.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;
import android.widget.TextView;

class ViewHolder {

    final CityListAdapter owner;

    public TextView title;

    public View container;

    ViewHolder(final CityListAdapter owner) {
        this.owner = owner;
    }
}
