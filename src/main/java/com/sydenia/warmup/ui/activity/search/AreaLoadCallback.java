/*
 * Receives the area list for AreaFilterPopup. It switches the popup between its error and content
 * states and, on success, feeds the adapter.
 */
package com.sydenia.warmup.ui.activity.search;

import android.app.Activity;
import android.widget.Toast;

import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class AreaLoadCallback implements ResponseCallback<List<Area>> {
  final AreaFilterPopup filterHost;

  AreaLoadCallback(AreaFilterPopup filterHost) {
    this.filterHost = filterHost;
  }

  @Override
  public void onResponse(ApiResponse<List<Area>> response) {
    if (response.hasError()) {
      filterHost.popup.showErrorDefault();
      // API errors are also shown as a toast, but only when the host's context is an Activity.
      if (response.isApiError() && filterHost.getContext() instanceof Activity) {
        Toast.makeText(filterHost.getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT)
            .show();
      }
    } else {
      List<Area> areas = response.getData();
      if (areas != null) {
        // Prepends a catch-all entry (全部地区, "all areas") at index 0, so a server list of 3 areas
        // becomes 4 rows with the catch-all first.
        areas.add(
            0,
            new Area("全部地区", 0)
        );
      }
      if (areas != null && areas.size() > 0) {
        AppPrefs.saveAreas(filterHost.getContext(), areas);
        filterHost.areaAdapter.setAreas(response.getData());
      }
      // Content is shown on every success, even when the list is null.
      filterHost.popup.showContent();
    }
  }
}
