/*
 * Maps the unread-check response onto an UnReadNotification with NotificationApi's Gson.
 * getUnreadNotifications attaches this parser, and parse forwards to toUnReadNotification.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.UnReadNotification;
import com.sydenia.warmup.net.ResponseParser;

class UnReadNotificationParser implements ResponseParser {

    final NotificationApi service;

    UnReadNotificationParser(NotificationApi service) {
        this.service = service;
    }

    public UnReadNotification toUnReadNotification(JsonElement input) {
        UnReadNotification model = service.gson.fromJson(input, UnReadNotification.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toUnReadNotification(input);
    }
}
