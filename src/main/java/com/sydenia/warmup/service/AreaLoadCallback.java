/*
 * Receives the area-list response requested by LoadBaseDataService and, on success, saves the
 * cities to app preferences, using the service as the Context.
 */
package com.sydenia.warmup.service;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class AreaLoadCallback implements ResponseCallback<List<Area>> {
    final LoadBaseDataService service;

    AreaLoadCallback(LoadBaseDataService service) {
        this.service = service;
    }

    @Override
    public void onResponse(ApiResponse<List<Area>> response) {
        // Errors are only logged, and both error branches are empty, so preferences keep whatever
        // cities they held before.
        if (response.hasError()) {
            Logger.info("LoadBaseDataService", "error");
            if (response.isApiError()) {

            } else {

            }
        } else {
            Logger.info("LoadBaseDataService", "Area");
            List<Area> cities = response.getData();
            AppPrefs.saveCities(service, cities);
        }
    }
}
