/*
 * Turns a response array into List<UserBill> using the owning OrderApi2's Gson. UserBillListType
 * supplies the generic list type, which a plain Class object cannot express.
 */
package com.sydenia.warmup.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydenia.warmup.model.user.UserBill;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class UserBillListParser implements ResponseParser {

    final OrderApi2 api;

    UserBillListParser(OrderApi2 api) {
        this.api = api;
    }

    public List<UserBill> parseList(JsonElement object) {
        Gson gson = api.gson;
        return gson.fromJson(object, new UserBillListType(this).getType());
    }

    @Override
    public Object parse(JsonElement object) {
        return parseList(object);
    }
}
