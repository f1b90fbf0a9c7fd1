/*
 * Shows account search results for one keyword in a pull-to-refresh list with a load-more footer.
 * It also offers methods to open a chat, open a profile or toggle following for an account. It
 * keeps two API clients, one for searches and one for follow actions. Both are tagged with this
 * fragment and cancelled when the view is destroyed. The refresh and load-more listeners call
 * loadFirstPage and loadPage.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.SearchApi;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.web.BaseFragment;

public class SearchUserFragment extends BaseFragment
{
    private String keyword;

    private SearchApi request;
    private UserApi followRequest;

    RefreshListView list;

    UserAdapter adapter;

    public static SearchUserFragment newInstance(String keyword)
    {
        Bundle args = new Bundle();
        args.putString("param_search_keyword", keyword);

        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        request = new SearchApi(getActivity());
        followRequest = new UserApi(getActivity());

        request.setTag(this);
        followRequest.setTag(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        keyword = args.getString("param_search_keyword");

        list = (RefreshListView) inflater.inflate(R.layout.fragment_search_result_user, container, false);
        list.setHeader(
                LoadViewFactory.createPullHeader(),
                new UserRefreshListener(this),
                true);
        list.setFooter(
                LoadViewFactory.createMoreFooter(),
                new UserLoadMoreListener(this));

        adapter = new UserAdapter(getActivity(), new UserActionListener(this));
        list.setAdapter(adapter);

        return list;
    }

    final void loadFirstPage()
    {
        // Both loaders send the same keyword and differ in page number and callback; the load-more
        // callback also gets the page it asked for.
        request.searchAccounts(keyword, firstPage, pageSize, new UserPageLoadCallback(this));
    }

    void loadPage(int pager)
    {
        request.searchAccounts(keyword, pager, pageSize, new UserMoreLoadCallback(this, pager));
    }

    /**
     * Opens a chat with the account only when toggleActivityFlag(true) returns true and the
     * account is non-null; otherwise nothing happens.
     */
    void openUserIfLoggedIn(Account user)
    {
        if (toggleActivityFlag(true) && (user != null))
        {
            Intent intent = ActivityIntents.getChatIntent(getActivity(), user, null);
            startActivity(intent);
        }
    }

    /**
     * Opens the profile screen by the account's id; a null account is ignored.
     */
    void openUserProfile(Account user)
    {
        if (user != null)
        {
            Intent intent = ActivityIntents.getUserInfoIntent(getActivity(), user.getId());
            startActivity(intent);
        }
    }

    /**
     * Uses the same guard as openUserIfLoggedIn, then sends unfollow for a followed account and
     * follow for any other. The button is made unclickable before the request, so a second tap is
     * not taken while it is pending. The button is handed to the callback along with the account.
     */
    public void toggleFollow(ImageView followButton, Account user)
    {
        if (toggleActivityFlag(true) && (user != null))
        {
            followButton.setClickable(false);
            if (user.isFollowed())
                followRequest.unfollow(user.getId(), new UnfollowCallback(this, user, followButton));
            else
                followRequest.follow(user.getId(), new FollowCallback(this, user, followButton));
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        request.cancelAll();
        // Both clients are cancelled, because either one may still have a request pending.
        followRequest.cancelAll();
    }
}
