/*
 * Handles the first-page reply for JoinedClassesFragment2. On success it replaces the adapter's
 * classes, resets the page counter, and chooses between the content and empty views. On failure it
 * stops the refresh and shows the error view together with any API message.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.util.List;

/**
 * 回调方法
 * <p/>
 */
class ClassListCallback implements ResponseCallback<List<Classes>> {

    final JoinedClassesFragment2 fragment;

    ClassListCallback(JoinedClassesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<List<Classes>> response) {
        if (response.hasError()) {
            fragment.listView.onRefreshCancel();
            fragment.stateLayout.showErrorDefault();
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            // Reset so that the next load-more requests firstPage + 1.
            fragment.pageIndex = fragment.firstPage;
            List<Classes> classes = response.getData();
            fragment.adapter.setClasses(classes);
            // A null list, or one shorter than pageSize, ends paging. For example, if pageSize
            // were 10, a reply of 3 classes would turn off load-more.
            fragment.listView.setNoMore(classes == null || classes.size() < fragment.pageSize);
            if (classes != null && !classes.isEmpty()) {
                fragment.stateLayout.showContent();
            } else {
                fragment.stateLayout.showEmptyDefault();
            }
            fragment.listView.onRefreshComplete();
        }
    }
}
