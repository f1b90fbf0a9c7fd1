/*
 * Receives the category response requested by LoadBaseDataService. On success it copies the list
 * into an ArrayList, saves it to app preferences, then stops the service.
 */
package com.sydenia.warmup.service;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class CategorieLoadCallback implements ResponseCallback<List<Categorie>> {
    final LoadBaseDataService service;

    CategorieLoadCallback(LoadBaseDataService service) {
        this.service = service;
    }

    @Override
    public void onResponse(ApiResponse<List<Categorie>> response) {
        // On error nothing is saved and the service is not stopped.
        if (response.hasError()) {
            Logger.info("LoadBaseDataService", "error");
            if (response.isApiError()) {

            } else {

            }
        } else {
            Logger.info("LoadBaseDataService", "Categorie");
            ArrayList<Categorie> categories = new ArrayList<Categorie>(response.getData());
            AppPrefs.saveCategories(service, categories);
            // Only this callback stops the service. Stopping runs onDestroy, which calls cancelAll
            // on both APIs, including the area request if it is still pending.
            service.stopSelf();
        }
    }
}
