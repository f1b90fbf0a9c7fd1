/*
 * Reacts to a location fix for the city picker fragment. On failure it logs, shows a toast and
 * broadcasts a stop-refresh signal. On success it records the detected city and may open a confirm
 * dialog. The dialog's answer goes to an AreaSwitchListener that holds this handler and the same
 * location object.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.LocationCallback;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class MainLocationHandler implements LocationCallback {

    final CityPickerFragment fragment;

    MainLocationHandler(CityPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFailed() {
        Logger.info("ClassesMainFragment", "requestLoaction error");
        fragment.showToast("定位失败");
        ActivityIntents.sendStopRefreshBroadcast(fragment.getActivity());
    }

    @Override
    public void onLocationReceived(final LocationHelper location) {
        fragment.setSelectedCity(location.getFormattedCity());
        // No prompt appears when detection yields an empty city or when the saved city already
        // matches it. For example, if both are the same name, nothing happens after the city is
        // recorded.
        if (!StringUtils.isEmpty(fragment.selectedCity) && !AppPrefs.getCityName(fragment.getActivity()).equals(fragment.selectedCity)) {
            Logger.debug("ClassesMainFragment", "old area:" + AppPrefs.getCityName(fragment.getActivity()) +
                            ",new area:" + fragment.selectedCity
            );
            fragment.pickerView = new ContentConfirmDialog(fragment.getActivity(), "城市与当前城市不一致，是否切换城市");
            fragment.pickerView.setConfirmText("切换");
            fragment.pickerView.setCancelText("取消");
            fragment.pickerView.setListener(new AreaSwitchListener(this, location));
            fragment.pickerView.show();
        }
    }

}
