/*
 * Handles the reply to a later article page; the fragment passes in the page number when it sends
 * the request.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ArticleNextPageCallback implements ResponseCallback<List<Learned>>
{
    final SearchArticleFragment fragment;

    /**
     * The page this request asked for. pageIndex takes this value only on success, so after an
     * error the next load-more asks for the same page again.
     */
    final int page;

    ArticleNextPageCallback(SearchArticleFragment fragment, int page)
    {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<Learned>> response)
    {
        if (response.hasError())
        {
            fragment.list.onRefreshCancel();

            if (response.isApiError())
                fragment.showToast(response.getErrorMessage());
        }
        else
        {
            List<Learned> status = response.getData();
            // A null or short page ends paging and shows the "no more" toast; the rows it does
            // hold are still appended below.
            if ((status == null) || (status.size() < fragment.pageSize))
            {
                fragment.list.setNoMore(true);
                fragment.showToast("没有更多");
            }
            fragment.pageIndex = page;
            // addArticles appends, so the page follows the rows shown.
            fragment.adapter.addArticles(status);
            fragment.list.onRefreshComplete();
        }
    }
}
