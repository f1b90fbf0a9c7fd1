package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

/**
 * Appends one page of tag classes, using the same fixed page size of 10 as the first page.
 */
class NextClassesPageCallback implements ResponseCallback<List<Classes>> {
    final TagClassesActivity activity;
    final int page;

    NextClassesPageCallback(TagClassesActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<Classes>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            // An error always ends the load-more, even without a toast.
            activity.classesList.onRefreshCancel();
        } else {
            List<Classes> data = response.getData();

            // Null data or fewer than 10 rows ends paging and tells the user.
            if (data == null || data.size() < 10) {
                activity.classesList.setNoMore(true);
                activity.showToast("没有更多了");
            }
            // Only a successful page becomes the new index, so a failure retries the same page.
            activity.defaultIndex = page;
            activity.adapter.addClasses(data);
            activity.classesList.onRefreshComplete();
        }
    }
}
