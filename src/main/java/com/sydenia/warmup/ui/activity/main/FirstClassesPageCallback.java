package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

/**
 * Loads the first page of tag classes. refresh says whether a pull-to-refresh is waiting to be
 * completed or cancelled.
 */
class FirstClassesPageCallback implements ResponseCallback<List<Classes>> {
    final TagClassesActivity activity;
    final boolean refresh;

    FirstClassesPageCallback(TagClassesActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ApiResponse<List<Classes>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            if (refresh) {
                activity.classesList.onRefreshCancel();
            }
        } else {
            // Paging restarts, so load-more asks for defaultState + 1.
            activity.defaultIndex = activity.defaultState;
            List<Classes> data = response.getData();

            // The page size is fixed at 10 here. Null data or fewer than 10 rows stops load-more.
            activity.classesList.setNoMore(data == null || data.size() < 10);
            activity.adapter.setClasses(data);
            if (refresh) {
                activity.classesList.onRefreshComplete();
            }
        }
    }
}
