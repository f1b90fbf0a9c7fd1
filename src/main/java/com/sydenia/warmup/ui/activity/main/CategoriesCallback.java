/*
 * Handles the category list response for DiscoverFragment. On success it copies the list, saves it
 * in AppPrefs so later loads skip the network, and shows it. On failure only API errors produce a
 * toast, and other errors are dropped without notice.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class CategoriesCallback implements ResponseCallback<List<Categorie>> {
    final DiscoverFragment fragment;

    CategoriesCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<List<Categorie>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            List<Categorie> categories = new ArrayList<Categorie>(response.getData());
            AppPrefs.saveCategories(fragment.getActivity(), categories);
            fragment.showCategories(categories);
        }
    }
}
