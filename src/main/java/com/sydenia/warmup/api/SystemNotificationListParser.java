/*
 * Turns a JSON array into a List of Notification with NotificationApi's Gson and
 * SystemNotificationListTypeToken. getSystemNotifications attaches this parser, and parse forwards
 * to toSystemNotificationList, returning the list as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class SystemNotificationListParser implements ResponseParser {

    final NotificationApi service;

    SystemNotificationListParser(NotificationApi service) {
        this.service = service;
    }

    public List<Notification> toSystemNotificationList(JsonElement input) {
        List<Notification> model = service.gson
                .fromJson(input, new SystemNotificationListTypeToken(this).getType());
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toSystemNotificationList(input);
    }
}
