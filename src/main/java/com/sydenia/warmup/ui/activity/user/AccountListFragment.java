/*
 * Shows a pull-to-refresh, paged list of accounts for the account id given in the arguments. The
 * rows are loaded through UserApi and drawn by AccountAdapter inside a StateLayout that switches
 * between content, empty and error views. Pulling down reloads page 1 and replaces the rows, and
 * reaching the footer asks for page + 1 and appends it. Row taps open chat or a profile, or follow
 * and unfollow, with unfollow going through a confirm dialog; a follow change flags the sibling
 * tab in UserFriendActivity for reload. onCreate must run before onCreateView, which builds the
 * list, adapter and dialog that the callbacks use.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sydenia.lib.widget.LoadMoreListener;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.lib.widget.RefreshListener;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.dialog.AbstractConfirmDialog;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

import java.util.List;

public class AccountListFragment extends BaseFragment {
    /**
     * Set by the factory method as a plain field, not stored in the arguments Bundle.
     */
    protected AccountCallback listener;
    protected RefreshListView listView;
    protected AccountAdapter adapter;
    protected UserApi accountApi;
    protected ContentConfirmDialog confirmDialog;
    protected StateLayout stateLayout;
    /**
     * Read from the arguments in onCreateView; every request is made for this account.
     */
    protected long accountId;
    /**
     * Set on the sibling tab by refreshOtherTab and cleared after a successful first-page load;
     * isNeedReload exposes it.
     */
    private boolean needReload = false;
    /**
     * Last page that returned rows. Load-more asks for page + 1, so once pages 1 and 2 have
     * loaded, the next request is for page 3.
     */
    protected int page = 1;
    /**
     * Rows per request; a reply shorter than this marks the end of the list.
     */
    protected final int PAGE_SIZE = 15;

    /**
     * The account id goes into the arguments under "param_accountid", which onCreateView reads
     * back.
     */
    public static Fragment newInstance(long accountId, AccountCallback listener) {
        Bundle args = new Bundle();
        args.putLong("param_accountid", accountId);
        AccountListFragment fragment = new AccountListFragment();
        // Item clicks skip the call while listener is null.
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    private void openChat(Account account) {
        if (!toggleActivityFlag(true) || account == null)
            return;
        Context applicationContext = getActivity();
        Intent intent = ActivityIntents.getChatIntent(applicationContext, account, null);
        startActivity(intent);
    }

    /**
     * Opens the user info screen by account id alone; unlike openChat, it does not check
     * toggleActivityFlag.
     */
    private void openProfile(Account account) {
        if (account == null)
            return;
        Context applicationContext = getActivity();
        Intent intent = ActivityIntents.getUserInfoIntent(applicationContext, account.getId());
        startActivity(intent);
    }

    // Marks the list on the other tab as needing a reload after a follow change.
    final void refreshOtherTab() {
        // Does nothing unless the host is a UserFriendActivity that has a pager adapter.
        if (getActivity() instanceof UserFriendActivity) {
            UserFriendActivity activity = (UserFriendActivity) getActivity();
            FriendPagerAdapter adapter = activity.getPagerAdapter();
            if (adapter == null) {
                return;
            }
            // A follower fragment flags pager index 0 if that is an AccountListFragment. Every
            // other instance takes the else branch and flags index 1 if that is a
            // FollowerListFragment. The order of the checks matters, because a
            // FollowerListFragment is also an AccountListFragment.
            if (this instanceof FollowerListFragment) {
                Fragment fragment = adapter.getFragment(0);
                if (fragment instanceof AccountListFragment) {
                    AccountListFragment fragmentItr = (AccountListFragment) fragment;
                    fragmentItr.setNeedReload(true);
                }
            } else if (this instanceof AccountListFragment) {
                Fragment fragment = adapter.getFragment(1);
                if (fragment instanceof FollowerListFragment) {
                    FollowerListFragment fragmentItr = (FollowerListFragment) fragment;
                    fragmentItr.setNeedReload(true);
                }
            }
        }
    }

    /**
     * Public entry point that restarts from page 1, the same as a pull-down.
     */
    public void reload() {
        loadFirstPage();
    }

    /**
     * Asks getFollowers for the requested page of PAGE_SIZE rows.
     */
    protected void loadPage(final int requestedPage) {
        // An error cancels the refresh indicator and shows a toast only for API errors. A short
        // page, for example 7 rows against PAGE_SIZE 15, turns off load-more and shows a no-more
        // toast. page moves to requestedPage only when rows came back, so a failed or empty
        // request does not skip a page.
        accountApi.getFollowers(accountId, requestedPage, PAGE_SIZE, new ResponseCallback<List<Account>>() {
            @Override
            public void onResponse(ApiResponse<List<Account>> response) {
                if (response.hasError()) {
                    listView.onRefreshCancel();
                    if (response.isApiError()) {
                        showToast(response.getErrorMessage());
                    }
                } else {
                    List<Account> accounts = response.getData();
                    if (accounts.size() < PAGE_SIZE) {
                        listView.setNoMore(true);
                        showToast("没有更多了");
                    }
                    if (!accounts.isEmpty()) {
                        page = requestedPage;
                        adapter.appendAccounts(accounts);
                    }
                    listView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Follows at once, but unfollows only after the confirm dialog is accepted. On success the
     * account object is flipped in place and the adapter redrawn. In the follow branch the tapped
     * icon stays unclickable until the response arrives, so a second tap cannot send a duplicate
     * request.
     */
    public void toggleFollow(final ImageView avatarView, final Account account) {
        if (!toggleActivityFlag(true))
            return;
        if (account == null) {
            return;
        }
        avatarView.setClickable(false);
        if (account.isFollowed()) {
            confirmDialog.setContent("确定不再关注此人");
            confirmDialog.setConfirmText("确定");
            confirmDialog.setCancelText("取消");
            confirmDialog.setListener(new ConfirmCallback() {
                @Override
                public boolean onConfirm(AbstractConfirmDialog dialog) {
                    // The dialog is dismissed when the unfollow response arrives, whether it
                    // succeeded or failed, not when the button is tapped.
                    accountApi.unfollow(account.getId(), new ResponseCallback<Void>() {
                        @Override
                        public void onResponse(ApiResponse<Void> response) {
                            if (response.hasError()) {
                                if (response.isApiError()) {
                                    showToast(response.getErrorMessage());
                                }
                            } else {
                                account.setFollowed(false);
                                adapter.notifyDataSetChanged();
                            }
                            confirmDialog.dismiss();
                            avatarView.setClickable(true);

                            // Runs after errors as well as after success, so the sibling tab is
                            // flagged even when nothing changed.
                            refreshOtherTab();
                        }
                    });
                    return true;
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                    avatarView.setClickable(true);
                }
            });
            // The icon becomes clickable again while the dialog is shown; no request goes out
            // until the user confirms.
            avatarView.setClickable(true);
            confirmDialog.show();
        } else {
            // Following needs no confirmation, so the request is sent right away.
            accountApi.follow(account.getId(), new ResponseCallback<Void>() {
                @Override
                public void onResponse(ApiResponse<Void> response) {
                    if (response.hasError()) {
                        if (response.isApiError()) {
                            showToast(response.getErrorMessage());
                        }
                    } else {
                        account.setFollowed(true);
                        showToast("关注成功");
                        adapter.notifyDataSetChanged();
                    }
                    avatarView.setClickable(true);
                    refreshOtherTab();
                }
            });
        }
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    protected void loadFirstPage() {
        // Asks for page 1 and, on success, replaces all rows, resets page to 1 and clears
        // needReload. Unlike loadPage, an error here also shows the state layout's error view.
        // Load-more stays on only after a full page: 15 rows keeps it on, and 14 or fewer turns it
        // off.
        accountApi.getFollowers(accountId, 1, PAGE_SIZE, new ResponseCallback<List<Account>>() {
            @Override
            public void onResponse(ApiResponse<List<Account>> response) {
                if (response.hasError()) {
                    listView.onRefreshCancel();
                    stateLayout.showErrorDefault();
                    if (response.isApiError()) {
                        showToast(response.getErrorMessage());
                    }
                } else {
                    page = 1;

                    List<Account> accounts = response.getData();
                    if (!accounts.isEmpty()) {
                        // A non-empty result shows the list, and an empty one shows the empty
                        // view.
                        stateLayout.showContent();
                    } else {
                        stateLayout.showEmptyDefault();
                    }
                    listView.setNoMore(accounts.size() < PAGE_SIZE);
                    adapter.setAccounts(accounts);
                    listView.onRefreshComplete();
                    setNeedReload(false);
                }
            }
        });
    }

    public boolean isNeedReload() {
        return needReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API and the state layout are created here, before onCreateView wraps the list in the
        // layout.
        accountApi = new UserApi(getActivity());
        stateLayout = new StateLayoutBuilder(getActivity()).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        accountId = getArguments().getLong("param_accountid");
        listView = (RefreshListView) inflater.inflate(R.layout.fragment_user_friend_list, container, false);

        // Pull-down restarts from page 1.
        listView.setHeader(LoadViewFactory.createPullHeader(), new RefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        }, true);

        // Load-more asks for the page after the last one that returned rows.
        listView.setFooter(LoadViewFactory.createMoreFooter(), new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(page + 1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Account account = (Account) parent.getItemAtPosition(position);
                if (listener != null) {
                    listener.onAccountLoaded(account);
                }
            }
        });
        // Maps the adapter's callbacks, with both the row tap and the chat button opening chat.
        adapter = new AccountAdapter(getActivity(), new AccountActionListener() {
            @Override
            public void onFollowClick(ImageView view, Account account) {
                toggleFollow(view, account);
            }

            @Override
            public void onChatClick(Account account) {
                openChat(account);
            }

            @Override
            public void onProfileClick(Account account) {
                openProfile(account);
            }

            @Override
            public void onContactClick(Account account) {
                openChat(account);
            }
        });
        listView.setAdapter(adapter);
        // Created once per view and reused by toggleFollow, which sets the dialog's text and
        // listener on each unfollow.
        confirmDialog = new ContentConfirmDialog(getActivity());
        // The wrapped view is returned so the state layout can swap empty or error views in around
        // the list.
        return stateLayout.wrapView(listView, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests when the fragment is destroyed, since their callbacks use the
        // list, adapter and dialog.
        accountApi.cancelAll();
    }
}
