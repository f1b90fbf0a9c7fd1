/*
 * Handles the reply to a first-page classes search, which is sent on refresh and again after every
 * filter change.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ClassesFirstPageCallback implements ResponseCallback<List<Classes>>
{
    final SearchClassesFragment fragment ;

    ClassesFirstPageCallback(SearchClassesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<List<Classes>> response)
    {
        // On error the rows already shown stay and the refresh indicator is cancelled; a toast
        // appears only for API errors.
        if (response.hasError())
        {
            // show error
            if (response.isApiError())
                fragment.showToast(response.getErrorMessage());

            fragment.classesList.onRefreshCancel();
        }
        else
        {
            List<Classes> classes = response.getData();
            fragment.classesAdapter.setClasses(classes);
            // check if more
            fragment.classesList.setNoMore((classes == null || classes.size() < fragment.pageSize));
            fragment.classesList.onRefreshComplete();
            // pageIndex returns to firstPage, so the next load-more asks for firstPage + 1. With
            // pageSize 10, a 5-row reply sets no-more.
            fragment.pageIndex = fragment.firstPage;
        }
    }
}
