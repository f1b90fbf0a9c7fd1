package com.sydenia.warmup.ui.activity.main;

import android.view.View;

/**
 * A header tap asks the city listener to locate. It is ignored when no listener is set.
 */
class HeaderClickListener implements View.OnClickListener {
    final CityListAdapter header;

    HeaderClickListener(CityListAdapter header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.cityListener != null) {
            header.cityListener.onLocate();
        }
    }
}
