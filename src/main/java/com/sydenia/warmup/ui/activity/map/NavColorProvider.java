/*
 * Supplies tab colors from resources: every tab gets the same blue indicator and divider color,
 * because the id argument is ignored.
 */
package com.sydenia.warmup.ui.activity.map;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.widget.ColorProvider;

class NavColorProvider implements ColorProvider {

    final MapNavActivity activity;

    NavColorProvider(MapNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int id) {
        return activity.getResources().getColor(R.color.button_blue);
    }

    @Override
    public int getDividerColor(int id) {
        return activity.getResources().getColor(R.color.divider);
    }
}
