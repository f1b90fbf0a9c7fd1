/*
 * Shows the user's message list: one system notification at the top, followed by user
 * notifications fetched ten per request. A pull-down clears the shared notifications list and
 * calls refreshNotifications. That callback adds the first system notification and then calls
 * loadMoreNotifications, whose callback appends the user notifications and resets defaultIndex.
 * Load-more then pages through user notifications from defaultIndex + 1. Taps are routed by
 * notification type in handleNotificationClick. The system list is opened for a result, and its
 * RESULT_OK return clears the unread system count that goes back to the caller on back.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.content.Intent;
import android.os.Bundle;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.NotificationApi;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserMessageNotifictionActivity extends BaseActivity {

    @BindView(resId = R.id.chat_listview)
    RefreshListView listView;

    UserMessageAdapter adapter;
    /**
     * Shared with the adapter by reference. The refresh listener clears it, and the callbacks add
     * to it.
     */
    List<Notification> notifications = new ArrayList<>(0);
    private NotificationApi messageApi;

    /**
     * Read from the launching intent, -1 when absent. It is passed to adapter.setPage and returned
     * in the back result.
     */
    private int unreadSystemCount;
    private long accountId;

    /**
     * The callback moves defaultIndex to this page only on success, so a failed load is retried
     * with the same number.
     */
    void loadPage(int page) {
        messageApi.getUserNotifications(page, 10, new UserMessageLoadPageCallback(this, page));
    }

    void handleNotificationClick(final Notification notification) {
        // Types not listed here do nothing. Most types open the class screen only when the class
        // id is positive. Type 1003 opens the booking screen without that check, passing the start
        // time through AvatarHelper.toDate.
        switch (notification.getContent().getData().getType()) {
            case 1001:
                long classId1 = notification.getContent().getData().getData().getClassesid();
                if (classId1 > 0) {
                    startActivity(ActivityIntents.getClassesIntent(this, classId1));
                }
                break;
            case 1002:
                long classId2 = notification.getContent().getData().getData().getClassesid();
                if (classId2 > 0) {
                    startActivity(ActivityIntents.getClassesIntent(this, classId2));
                }
                break;
            case 1003:
                long classId3 = notification.getContent().getData().getData().getClassesid();
                long classTimeId = notification.getContent().getData().getData().getClassestimeid();
                long startTime = notification.getContent().getData().getData().getStarttime();
                startActivity(ActivityIntents.getClassesBookIntent(this, classTimeId, classId3, AvatarHelper.toDate(startTime)));
                break;
            case 1004:
                long classId4 = notification.getContent().getData().getData().getClassesid();
                if (classId4 > 0) {
                    startActivity(ActivityIntents.getClassesIntent(this, classId4));
                }
                break;
            case 1011:
                // Uses the current user's id from AppManager, not any id carried in the
                // notification.
                startActivity(ActivityIntents.getCommentListIntent(this, AppManager.getInstance().getCurrentUser().getId()));
                break;
            case 1012:
                startActivity(ActivityIntents.getUserFriendIntent(this, AppManager.getInstance().getCurrentUser().getId(), false, false));
                break;
            case 9001:
                // Request code 1 is what onActivityResult matches to clear the unread count.
                startActivityForResult(ActivityIntents.getSystemNotificationListIntent(this), 1);
                break;
            case 9002:
                long classId = notification.getContent().getData().getData().getClassesid();
                if (classId > 0) {
                    startActivity(ActivityIntents.getClassesIntent(this, classId));
                }
                break;
        }
    }

    private void initTitle() {
        getTopBar().setCenterTitle("消息通知");
    }

    final void refreshNotifications() {
        // Fetches system notifications starting at page defaultState. The callback keeps only the
        // first result before fetching user notifications.
        messageApi.getSystemNotifications(defaultState,
                10,
                new UserMessageFirstItemCallback(this));
    }

    /**
     * Fetches user notifications from page defaultState. The callback appends them after whatever
     * the list already holds, normally the single system entry.
     */
    final void loadMoreNotifications() {
        messageApi.getUserNotifications(defaultState,
                10,
                new UserMessageReloadCallback(this));
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Only a RESULT_OK return for request 1 clears the count, and
        // SystemNotificationListActivity sets RESULT_OK when the user goes back.
        if (result == RESULT_OK) {
            switch (request) {
                case 1:
                    unreadSystemCount = 0;
                    adapter.setPage(unreadSystemCount);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent id = new Intent();
        // The caller receives 0 if the system list was opened and closed with back. Otherwise it
        // receives the value from the intent, or -1 if that extra was missing.
        id.putExtra("param_unread_system_count", unreadSystemCount);
        setResult(RESULT_OK, id);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = getIntent().getLongExtra("param_accountid", -1L);
        unreadSystemCount = getIntent().getIntExtra("param_unread_system_count", -1);
        messageApi = new NotificationApi(this);
        // The adapter wraps the activity's notifications list, so items added by the callbacks
        // appear through it. It is attached once the list view's header and footer are set.
        adapter = new UserMessageAdapter(this, notifications, new UserMessageActionHandler(this));
        adapter.setPage(unreadSystemCount);
        setContentView(R.layout.activity_usernoticeslist);
        initTitle();
        listView.setHeader(LoadViewFactory.createPullHeader(), new UserMessageRefreshListener(this), true);
        listView.setFooter(LoadViewFactory.createMoreFooter(), new UserMessageLoadMoreListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageApi.cancelAll();
    }
}
