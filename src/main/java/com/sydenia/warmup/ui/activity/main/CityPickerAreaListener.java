/*
 * Reacts to choices in the city popup for CityPickerFragment. A newly picked area is saved, shown
 * in the top bar and announced by broadcast, and the popup is then closed.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;

class CityPickerAreaListener implements AreaPickerCallback {

    final CityPickerFragment owner;

    CityPickerAreaListener(final CityPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLocate() {
        owner.locate();
    }

    @Override
    public void onAreaSelected(final Area area) {
        owner.cityChanged = true;
        final String nameSelected = area.getName();
        // When the picked name matches the stored one, nothing is saved or broadcast, so picking
        // the current city again only closes the popup.
        if (!AppPrefs.getCityName(owner.getActivity()).equals(nameSelected)) {
            AppPrefs.saveCity(owner.getActivity(), nameSelected, area.getCode());
            owner.cityName.setText(StringUtils.abbreviate(nameSelected));
            ActivityIntents.sendCityChangeBroadcast(owner.getActivity());
        }
        if (owner.cityPopup != null) {
            owner.cityPopup.dismiss();
        }
    }

    @Override
    public void onCancel() {
    }
}
