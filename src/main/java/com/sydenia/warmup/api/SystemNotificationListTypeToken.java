/*
 * TypeToken subclass whose getType() gives Gson List<Notification> for system message lists;
 * adapter holds the SystemNotificationListParser that built it.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.Notification;

import java.util.List;

class SystemNotificationListTypeToken extends TypeToken<List<Notification>> {

    final SystemNotificationListParser adapter;

    SystemNotificationListTypeToken(SystemNotificationListParser systemNotificationListParser) {
        adapter = systemNotificationListParser;
    }
}
