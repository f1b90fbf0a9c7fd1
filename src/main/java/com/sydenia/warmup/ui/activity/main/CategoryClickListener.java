/*
 * Opens the category stored as the clicked grid cell's tag; padding cells carry no tag, and
 * openCategory ignores the resulting null.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;

import com.sydenia.warmup.model.pojo.user.Categorie;

class CategoryClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    CategoryClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Categorie category = (Categorie) v.getTag();
        fragment.openCategory(category);
    }
}
