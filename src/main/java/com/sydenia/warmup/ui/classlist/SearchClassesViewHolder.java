/*
 * Holds the child views of one search-result row. ViewInjector fills each BindView field from its
 * resource id, and the adapter stores the holder as the row's tag.
 */
package com.sydenia.warmup.ui.classlist;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

public class SearchClassesViewHolder {
    final SearchClassesAdapter adapter;

    @BindView(resId = R.id.search_result_classes_img)
    public ImageView image;

    @BindView(resId = R.id.search_result_classes_title)
    public TextView title;

    @BindView(resId = R.id.search_result_classes_address)
    public TextView address;

    @BindView(resId = R.id.search_result_classes_time)
    public TextView time;

    @BindView(resId = R.id.search_result_classes_cost)
    public TextView cost;

    /**
     * bindItem shows or hides this icon per row according to the class kind.
     */
    @BindView(resId = R.id.search_result_classes_status)
    public ImageView statusIcon;


    protected SearchClassesViewHolder(SearchClassesAdapter adapter) {
        this.adapter = adapter;
    }
}
