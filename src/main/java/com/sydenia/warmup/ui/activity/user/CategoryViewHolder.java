/*
 * Holds the three views of one category row, filled by ViewInjector from the BindView ids.
 * CategoryAdapter keeps it in the row's tag so recycled rows skip the lookup.
 */
package com.sydenia.warmup.ui.activity.user;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

/**
 * 视图辅助类
 * <p/>
 */
class CategoryViewHolder {

    @BindView(resId = R.id.category_icon)
    ImageView icon;
    @BindView(resId = R.id.category_name)
    TextView name;
    @BindView(resId = R.id.category_selector)
    ImageView selector;

    final UserCategoriesActivity activity;

    CategoryViewHolder(UserCategoriesActivity activity) {
        this.activity = activity;
    }
}
