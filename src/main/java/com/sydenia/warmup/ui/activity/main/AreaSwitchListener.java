/*
 * Handles the answer to the city-switch prompt. Cancelling only dismisses the dialog. Confirming
 * shows the detected city on the fragment, looks up its area, saves that area's name and code to
 * preferences and broadcasts the change.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class AreaSwitchListener implements ConfirmCallback<ContentConfirmDialog> {

    final MainLocationHandler mainHandler;
    final LocationHelper location;

    AreaSwitchListener(MainLocationHandler mainLocationHandler, LocationHelper location) {
        mainHandler = mainLocationHandler;
        this.location = location;
    }

    @Override
    public void onCancel() {
        mainHandler.fragment.pickerView.dismiss();
    }

    @Override
    public boolean onConfirm(ContentConfirmDialog confirmDialog) {
        mainHandler.fragment.cityName.setText(mainHandler.fragment.selectedCity);
        // The saved name and code come from the looked-up area, not from the raw detected text.
        Area area = location.findArea(mainHandler.fragment.selectedCity);
        AppPrefs.saveCity(mainHandler.fragment.getActivity(), area.getName(), area.getCode());
        // The broadcast goes out after the save, so a receiver that reads preferences finds the
        // new city.
        ActivityIntents.sendCityChangeBroadcast(mainHandler.fragment.getActivity());
        return true;
    }

}
