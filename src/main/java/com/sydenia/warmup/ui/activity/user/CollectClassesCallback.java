/*
 * Applies a class-list response to UserCollectClassesActivity. On any error the state layout shows
 * its default error view, and API errors also raise a toast with the server message. On success
 * the list goes into the activity's adapter, and the layout shows either the empty view or the
 * content.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class CollectClassesCallback implements ResponseCallback<List<Classes>> {
    final UserCollectClassesActivity activity;

    CollectClassesCallback(UserCollectClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<Classes>> response) {
        if (response.hasError()) {
            activity.stateLayout.showErrorDefault();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else if (activity.adapter != null) {
            activity.adapter.setClasses(response.getData());
            if (response.getData() == null || response.getData().isEmpty()) {
                activity.stateLayout.showEmptyDefault();
            } else {
                activity.stateLayout.showContent();
            }
        }
    }
}
