/*
 * Handles the reply to a first-page article search, which the fragment sends on pull-to-refresh.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ArticleFirstPageCallback implements ResponseCallback<List<Learned>>
{
    final SearchArticleFragment fragment;

    ArticleFirstPageCallback(SearchArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<List<Learned>> response)
    {
        // On any error the refresh indicator is cancelled and the rows already shown stay; a toast
        // appears only for API errors.
        if (response.hasError())
        {
            fragment.list.onRefreshCancel();
            if (response.isApiError())
                fragment.showToast(response.getErrorMessage());
        }
        else
        {
            // pageIndex returns to firstPage, so the next load-more asks for firstPage + 1.
            fragment.pageIndex = fragment.firstPage;
            List<Learned> articleList = response.getData();
            // Null data or fewer rows than pageSize marks the end: with pageSize 20, a 7-row reply
            // sets no-more.
            fragment.list.setNoMore((articleList == null || articleList.size() < fragment.pageSize));
            // setArticles replaces the rows shown.
            fragment.adapter.setArticles(articleList);
            fragment.list.onRefreshComplete();
        }
    }
}
