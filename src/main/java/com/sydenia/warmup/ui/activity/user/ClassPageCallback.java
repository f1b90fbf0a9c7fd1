/*
 * Handles the reply to a load-more request in JoinedClassesFragment2 by appending the page's
 * classes to the adapter.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.util.List;

/**
 * 课程下一页回调
 * <p/>
 */
class ClassPageCallback implements ResponseCallback<List<Classes>> {

    final JoinedClassesFragment2 fragment;
    /**
     * Requested page. It is copied to the fragment's pageIndex only on success, so after a failure
     * the next load-more asks for the same page again.
     */
    final int page;

    ClassPageCallback(JoinedClassesFragment2 fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<Classes>> response) {
        if (response.hasError()) {
            fragment.listView.onRefreshCancel();
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            List<Classes> classes = response.getData();
            // A null list, or a short page such as 4 classes when pageSize is 10, is treated as
            // the last page. Load-more is turned off and the user is told.
            if (classes == null || classes.size() < fragment.pageSize) {
                fragment.listView.setNoMore(true);
                fragment.showToast("没有更多了");
            }
            fragment.pageIndex = page;
            fragment.adapter.addClasses(classes);
            fragment.listView.onRefreshComplete();
        }
    }

}
