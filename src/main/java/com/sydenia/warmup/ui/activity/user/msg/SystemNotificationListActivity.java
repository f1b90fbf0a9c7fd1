/*
 * Lists system notifications in a pull-to-refresh list with a load-more footer, ten per request.
 * Pulling down calls loadFirstPage, whose callback replaces the adapter's data. The footer calls
 * loadPage with defaultIndex + 1, and its callback appends. Both callbacks write back into the
 * package-visible listView, adapter and notifications, and into the inherited defaultIndex, which
 * records the last page loaded. Going back sets RESULT_OK, which the message activity uses to
 * clear its unread system count.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.content.Intent;
import android.os.Bundle;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.NotificationApi;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;

import java.util.List;

public class SystemNotificationListActivity extends BaseActivity {

    @BindView(resId = R.id.system_list)
    RefreshListView listView;

    private NotificationApi messageApi;

    List<Notification> notifications;
    SystemNotificationListAdapter adapter;

    /**
     * The callback keeps this page number and moves defaultIndex to it only on success, so a
     * failed load is retried with the same number.
     */
    void loadPage(int page) {
        messageApi.getSystemNotifications(page, 10, new SystemNotificationLoadMoreCallback(this, page));
    }

    final void loadFirstPage() {
        // Requests page defaultState, which the refresh callback also stores in defaultIndex as
        // the base for the next load-more.
        messageApi.getSystemNotifications(defaultState, 10, new SystemNotificationRefreshCallback(this));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_list);
        messageApi = new NotificationApi(this);
        getTopBar().setCenterTitle("系统消息");

        listView.setHeader(LoadViewFactory.createPullHeader(), new SystemNotificationRefreshListener(this), true);
        listView.setFooter(LoadViewFactory.createMoreFooter(), new SystemNotificationLoadMoreListener(this));

        adapter = new SystemNotificationListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SystemNotificationItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageApi.cancelAll();
    }
}
