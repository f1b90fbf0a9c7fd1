/*
 * Shows the title and body of one system notification. onCreate reads the notification id from the
 * intent, sets the top-bar title and requests the detail. SystemNotificationCallback passes the
 * result back to showNotification. cancelAll runs before the request and again in onDestroy.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.os.Bundle;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.NotificationApi;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class SystemNotificationActivity extends BaseActivity {
    @BindView(resId = R.id.system_title)
    private TextView titleView;

    @BindView(resId = R.id.system_content)
    private TextView contentView;

    private int systemId;
    private NotificationApi notificationApi;

    private void initTitle() {
        getTopBar().setCenterTitle("系统通知");
    }

    private void loadNotification() {
        notificationApi.cancelAll();
        notificationApi.getNotificationDetail(systemId, new SystemNotificationCallback(this));
    }

    void showNotification(Notification notification) {
        titleView.setText(notification.getContent().getTitle());
        contentView.setText(notification.getContent().getMsg());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        notificationApi = new NotificationApi(this);
        // A missing extra leaves the id at -1, and that value is still sent with the request.
        systemId =  getIntent().getIntExtra("param_system_id", -1);
        initTitle();
        loadNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notificationApi.cancelAll();
    }
}
