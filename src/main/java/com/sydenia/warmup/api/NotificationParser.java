/*
 * Maps a response element onto one Notification using NotificationApi's Gson.
 * getNotificationDetail attaches this parser, and parse forwards to toNotification, returning the
 * result as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.net.ResponseParser;

class NotificationParser implements ResponseParser {

    final NotificationApi service;

    NotificationParser(NotificationApi service) {
        this.service = service;
    }

    public Notification toNotification(JsonElement input) {
        Notification model = service.gson.fromJson(input, Notification.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toNotification(input);
    }
}
