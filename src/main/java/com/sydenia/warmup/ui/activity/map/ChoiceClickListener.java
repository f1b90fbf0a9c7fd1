/*
 * Opens the map application chosen in a dialog. Item 0 calls openAmap, item 1 calls openBaiduMap,
 * and any other index is ignored, so the dialog's item order must match these indexes.
 */
package com.sydenia.warmup.ui.activity.map;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final MapNavActivity activity;

    ChoiceClickListener(MapNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.openAmap();
                break;
            case 1:
                activity.openBaiduMap();
                break;
            default:
                break;
        }
    }
}
