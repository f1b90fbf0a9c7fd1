/*
 * Wires a pull-to-refresh list of blacklisted users to a BlacklistAdapter. Each listener and
 * callback is given this activity, and its package-private final methods do the work: rereading
 * the list, opening a user, removing a name through the chat SDK's contact manager and showing
 * errors. loadUser asks UserApi for an account and hands the reply to BlackListPageCallback.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.os.Bundle;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * The users the chat blocks. A tap opens the user, a long press offers removal; pulling the list
 * rereads it.
 */
public class ChatBlackListActivity extends BaseActivity {

    @BindView(resId = R.id.chat_blacklist_list)
    RefreshListView listView;

    BlacklistAdapter blackListAdapter;

    private UserApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setCenterTitle("黑名单");
        setContentView(R.layout.activity_chat_blacklist);
        userApi = new UserApi(this);

        // The pull header's listener receives this activity so that a pull can reach
        // refreshBlackList.
        listView.setHeader(LoadViewFactory.createPullHeader(), new BlackListRefreshListener(this));
        blackListAdapter = new BlacklistAdapter(this, new BlackListUserListener(this));
        listView.setAdapter(blackListAdapter);
        listView.setOnItemClickListener(new BlackListItemClickListener(this));
        listView.setOnItemLongClickListener(new BlackListItemLongClickListener(this));
    }

    final void refreshBlackList() {
        blackListAdapter.loadBlacklist();
        // The header is closed as soon as loadBlacklist returns.
        listView.onRefreshComplete();
    }

    /**
     * Loads the account of a row that has none yet.
     */
    final void loadUser(long userId) {
        userApi.getUserPage(userId, 1, 0, 0, new BlackListPageCallback(this));
    }

    final void showUserDetail(long userId) {
        startActivity(ActivityIntents.getUserInfoIntent(this, userId));
    }

    final void removeFromBlackList(String userName) {
        try {
            // On EaseMobException the list is left as it was and only a toast appears.
            EMContactManager.getInstance().deleteUserFromBlackList(userName);
            // The adapter reloads only after a successful removal, so its rows follow the SDK's
            // blacklist.
            blackListAdapter.loadBlacklist();
        } catch (EaseMobException e) {
            showToast("取消失败");
        }
    }

    final void showError(String message) {
        showToast(message);
    }
}
