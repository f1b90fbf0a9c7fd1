/*
 * TypeToken subclass that reports List<Notification> to Gson through getType(), and keeps the
 * NotificationListParser that created it in adapter.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.Notification;

import java.util.List;

class NotificationListTypeToken extends TypeToken<List<Notification>> {

    final NotificationListParser adapter;

    NotificationListTypeToken(NotificationListParser notificationListParser) {
        adapter = notificationListParser;
    }
}
