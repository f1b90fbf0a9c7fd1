/*
 * Change button handler: it flips the route direction on MapNavActivity, swaps the address row to
 * match and reloads routes for the new direction.
 */
package com.sydenia.warmup.ui.activity.map;

import android.view.View;

class ToggleDirectionListener implements View.OnClickListener {

    final MapNavActivity activity;

    ToggleDirectionListener(MapNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isForward = !activity.isForward;
        activity.updateAddressViews();
        MapNavActivity.reloadRoutes(activity, activity.isForward);
    }

}
