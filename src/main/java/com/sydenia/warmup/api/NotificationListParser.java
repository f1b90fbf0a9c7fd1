/*
 * Turns a JSON array into a List of Notification with NotificationApi's Gson, taking the generic
 * type from NotificationListTypeToken. getUserNotifications attaches this parser, and parse
 * forwards to toNotificationList.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class NotificationListParser implements ResponseParser {

    final NotificationApi service;

    NotificationListParser(NotificationApi service) {
        this.service = service;
    }

    public List<Notification> toNotificationList(JsonElement input) {
        List<Notification> model = service.gson
                .fromJson(input, new NotificationListTypeToken(this).getType());
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toNotificationList(input);
    }
}
