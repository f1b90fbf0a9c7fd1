/*
 * Maps a transfer response object onto UserTransfer using the owning OrderApi2's Gson. The target
 * is a plain class, so no TypeToken is needed, and parse returns the mapped object unchanged.
 */
package com.sydenia.warmup.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.user.UserTransfer;
import com.sydenia.warmup.net.ResponseParser;

class UserTransferParser implements ResponseParser {

    final OrderApi2 api;

    UserTransferParser(OrderApi2 api) {
        this.api = api;
    }

    public UserTransfer parseUserTransfer(JsonElement object) {
        Gson gson = api.gson;
        UserTransfer data;
        data = gson.fromJson(object, UserTransfer.class);
        return data;
    }

    @Override
    public Object parse(JsonElement object) {
        return parseUserTransfer(object);
    }
}
