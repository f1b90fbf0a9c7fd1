/*
 * Stores the selectable categories on UserCategoriesActivity and hands the same list to its
 * adapter. On error nothing changes, so the screen keeps what it showed before.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.model.pojo.user.Categorie;

import java.util.List;

/**
 * 可选所有分类
 */
class CategoriesCallback implements ResponseCallback<List<Categorie>> {

    final UserCategoriesActivity activity;

    CategoriesCallback(UserCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<Categorie>> response) {
        if (!response.hasError()) {
            activity.categories = response.getData();
            activity.categoriesAdapter.setCategories(activity.categories);
        }
    }
}
