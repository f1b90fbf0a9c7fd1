/*
 * Handles the reply to the area-list request from CityPickerFragment. On success it stores the
 * areas on the fragment, fills the popup list and saves them to AppPrefs, where the next
 * showCityList call finds them.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class AreaListCallback implements ResponseCallback<List<Area>> {

    final CityPickerFragment owner;

    AreaListCallback(final CityPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final ApiResponse<List<Area>> response) {
        if (response.hasError()) {
            // Only API errors are shown to the user; other failures end here with no message.
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
            }
        } else {

            owner.cachedAreas = response.getData();
            owner.fillAreas(owner.cachedAreas);
            AppPrefs.saveCities(owner.getActivity(), owner.cachedAreas);
        }
    }
}
