/*
 * Handles the reply to a later classes page, sent with the current filters; the fragment passes in
 * the page number when it sends the request.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ClassesNextPageCallback implements ResponseCallback<List<Classes>>
{
    final SearchClassesFragment fragment;

    /**
     * The page this request asked for; it is copied into pageIndex only when the reply succeeds.
     */
    final int page;

    ClassesNextPageCallback(SearchClassesFragment fragment, int page)
    {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<Classes>> response)
    {
        if (response.hasError())
        {
            if (response.isApiError())
                fragment.showToast(response.getErrorMessage());

            fragment.classesList.onRefreshCancel();
        }
        else
        {
            List<Classes> classes = response.getData();
            // a short page means there is nothing more
            if ((classes == null) || (classes.size() < fragment.pageSize))
            {
                fragment.classesList.setNoMore(true);
                fragment.showToast("没有更多");
            }
            // After an error pageIndex is unchanged, so the next load-more retries this same page.
            // A null or short page still ends paging, and its rows are appended.
            fragment.pageIndex = page;
            fragment.classesAdapter.addClasses(classes);
            fragment.classesList.onRefreshComplete();
        }
    }
}
