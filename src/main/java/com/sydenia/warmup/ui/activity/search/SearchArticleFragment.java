/*
 * Shows article search results for one keyword in a pull-to-refresh list with a load-more footer.
 * The keyword travels in the fragment arguments. The refresh listener calls loadFirstPage, and the
 * load-more listener calls loadPage with the next index. The two page callbacks write pageIndex,
 * the no-more flag and the adapter rows back into this fragment. A tapped article opens its detail
 * screen, and pending searches are cancelled when the view is destroyed.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.SearchApi;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.web.BaseFragment;

public class SearchArticleFragment extends BaseFragment
{
    private String keyword;

    private SearchApi request;

    RefreshListView list;

    ArticleAdapter adapter;

    public static SearchArticleFragment newInstance(String keyword)
    {
        SearchArticleFragment fragment = new SearchArticleFragment();

        Bundle args = new Bundle();
        args.putString("param_search_keyword", keyword);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        request = new SearchApi(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // The fragment must come from newInstance, or the arguments are null and this line throws.
        keyword = args.getString("param_search_keyword");

        list = (RefreshListView) inflater.inflate(R.layout.fragment_search_result_article, container, false);
        list.setHeader(
                LoadViewFactory.createPullHeader(),
                new ArticleRefreshListener(this),
                true);
        list.setFooter(
                LoadViewFactory.createMoreFooter(),
                new ArticleLoadMoreListener(this));


        adapter = new ArticleAdapter(getActivity(), new ArticleItemClickListener(this));
        list.setAdapter(adapter);

        return list;
    }

    final void loadFirstPage()
    {
        // firstPage and pageSize are inherited from BaseFragment. The two loaders send the same
        // keyword and differ only in page number and callback.
        request.searchLearned(keyword, firstPage, pageSize, new ArticleFirstPageCallback(this));
    }

    void loadPage(int pager)
    {
        request.searchLearned(keyword, pager, pageSize, new ArticleNextPageCallback(this, pager));
    }

    void openArticle(long articleId, String userName)
    {
        Intent intent = ActivityIntents.getLearnDetailIntent(getActivity(), articleId, false, userName);
        startActivity(intent);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The list and adapter go with the view, so pending searches are cancelled here instead of
        // being left to arrive later.
        request.cancelAll();
    }
}
