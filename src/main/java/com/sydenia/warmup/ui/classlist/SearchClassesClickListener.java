/*
 * Click handler bound to one search-result class. It forwards that class to the adapter's
 * listener, which is read at click time and skipped when null.
 */
package com.sydenia.warmup.ui.classlist;

import android.view.View;

import com.sydenia.warmup.model.pojo.classes.Classes;

 class SearchClassesClickListener implements View.OnClickListener {

    final SearchClassesAdapter adapter;

    final Classes classes;

    SearchClassesClickListener(SearchClassesAdapter adapter, Classes classes) {
        this.adapter = adapter;
        this.classes = classes;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onClassesClick(classes);
        }
    }
}
