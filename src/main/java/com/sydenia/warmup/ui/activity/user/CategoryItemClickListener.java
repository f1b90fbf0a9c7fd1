/*
 * Toggles the clicked category in the adapter's selection. It looks the category up by position in
 * the activity's categories list, which CategoriesCallback stores on the activity and also gives
 * to the adapter.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.sydenia.warmup.model.pojo.user.Categorie;

/**
 * 选中或取消
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final UserCategoriesActivity activity;

    CategoryItemClickListener(UserCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.categoriesAdapter.toggleCategory(activity.categories.get(position).getId(),
                activity.categories.get(position));
    }
}
