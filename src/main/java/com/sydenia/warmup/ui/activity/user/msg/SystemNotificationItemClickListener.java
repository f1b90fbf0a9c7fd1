/*
 * Opens the detail screen for a tapped row of the system notification list, using the id of the
 * notification at that row in the activity's adapter.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.model.Notification;

class SystemNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final SystemNotificationListActivity activity;

    SystemNotificationItemClickListener(SystemNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list's refresh header takes the first position
        Notification notification = (Notification) activity.adapter.getItem(position - 1);
        // The long id is narrowed to int for the intent helper, so an id outside the int range
        // would wrap.
        Intent systemIntent = ActivityIntents.getSystemNotificationIntent(activity, (int) notification.getId());
        activity.startActivity(systemIntent);
    }
}
