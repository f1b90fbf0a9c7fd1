/*
 * Maps a single bill response object onto UserBillDetail through the owning OrderApi2's Gson.
 * parse forwards to parseUserBillDetail so the networking code can call it as a ResponseParser.
 */
package com.sydenia.warmup.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydenia.warmup.model.user.UserBillDetail;
import com.sydenia.warmup.net.ResponseParser;

class UserBillParser implements ResponseParser {

    final OrderApi2 api;

    UserBillParser(OrderApi2 api) {
        this.api = api;
    }

    public UserBillDetail parseUserBillDetail(JsonElement object) {
        Gson gson = api.gson;
        return gson.fromJson(object, UserBillDetail.class);
    }

    @Override
    public Object parse(JsonElement object) {
        return parseUserBillDetail(object);
    }
}
