/*
 * Shows and records recent search keywords for one of three search kinds, chosen by an int
 * argument. newInstance puts the kind into the arguments, and onCreate reads it and builds the
 * adapter. onCreateView injects the views, and onViewCreated attaches the adapter.
 * onActivityCreated loads the matching history from AppPrefs into the adapter and turns item
 * clicks into searches. search records a keyword and opens the result screen for the kind. onPause
 * writes the history back to the same AppPrefs slot.
 */
package com.sydenia.warmup.ui.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.search.SearchHistory;
import com.sydenia.warmup.ui.web.BaseFragment;

public class SearchHistoryFragment extends BaseFragment {

    @BindView(resId = R.id.search_history_lv)
    private ListView historyList;

    /**
     * Kinds 0, 1 and 2 pick the matching AppPrefs load and save calls and the result intent. Any
     * other value loads and saves nothing and opens no screen.
     */
    private int searchType;
    SearchHistoryAdapter adapter;
    private SearchHistory history;
    /**
     * Upper bound on kept keywords, enforced after every add in search.
     */
    private final int maxHistorySize = 10;
    /**
     * This is set only by newInstance and is not in the arguments bundle, so it is null on a
     * fragment the system recreates.
     */
    private SearchHistoryListener callback;

    public static SearchHistoryFragment newInstance(int searchType, SearchHistoryListener callback) {
        SearchHistoryFragment searchHistoryFragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param_search_type", searchType);
        searchHistoryFragment.setArguments(bundle);
        searchHistoryFragment.callback = callback;
        return searchHistoryFragment;
    }

    public void search(String key) {
        // Add first and trim after. For example, with 10 keys, adding an eleventh gives size 11,
        // which is more than 10, so removeLast brings it back to 10.
        history.add(key);
        if (history.size() > maxHistorySize) {
            history.removeLast();
        }
        // Refreshes the list before the result screen opens, so the new keyword is already shown
        // on return.
        adapter.updateHistory(history);
        switch (searchType) {
            case 0:
                startActivity(ActivityIntents.getKeywordSearchResultIntent(getActivity(), key));
                break;
            case 1:
                startActivity(ActivityIntents.getLocalSearchResultIntent(getActivity(), key));
                break;
            case 2:
                startActivity(ActivityIntents.getSearchResultIntent(getActivity(), key));
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        switch (searchType) {
            case 0:
                history = AppPrefs.getClassesSearchHistory(getActivity());
                break;
            case 1:
                history = AppPrefs.getUserSearchHistory(getActivity());
                break;
            case 2:
                history = AppPrefs.getArticleSearchHistory(getActivity());
                break;
        }
        // AppPrefs may return null when nothing is stored or the kind matches no case. An empty
        // history keeps search and onPause from working on null.
        if (history == null) {
            history = new SearchHistory();
        }
        adapter.updateHistory(history);
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance. Without arguments, getArguments returns
        // null and this line throws.
        searchType = getArguments().getInt("param_search_type");
        // Created here so the adapter exists before onViewCreated attaches it and
        // onActivityCreated fills it.
        adapter = new SearchHistoryAdapter(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateView(R.layout.fragment_search_history, container, false);
        // Fills the @BindView fields such as historyList. onViewCreated and onActivityCreated rely
        // on them.
        ViewInjector.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so edits made by search persist even if the fragment is never
        // resumed.
        switch (searchType) {
            case 0:
                AppPrefs.saveClassesSearchHistory(getActivity(), history);
                break;
            case 1:
                AppPrefs.saveUserSearchHistory(getActivity(), history);
                break;
            case 2:
                AppPrefs.saveArticleSearchHistory(getActivity(), history);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyList.setAdapter(adapter);
    }
}
