/*
 * When the city popup closes, hides the overlay view and swaps the top-bar arrow back to
 * city_more. This undoes what CityPickerFragment.onClick set when the popup opened.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;
import android.widget.PopupWindow;

import com.sydenia.warmup.R;

class CityPickerDismissListener implements PopupWindow.OnDismissListener {

    final CityPickerFragment owner;

    CityPickerDismissListener(final CityPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.overlayView.setVisibility(View.GONE);
        owner.arrow.setImageDrawable(owner.getActivity().getResources()
                .getDrawable(R.drawable.city_more));
    }
}
