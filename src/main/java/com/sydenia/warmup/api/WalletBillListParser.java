/*
 * Turns a response array into List<WalletBillClassesDetail> using the owning OrderApi2's Gson.
 * WalletBillListType carries the generic element type that fromJson needs at runtime.
 */
package com.sydenia.warmup.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class WalletBillListParser implements ResponseParser {

    final OrderApi2 api;

    WalletBillListParser(OrderApi2 api) {
        this.api = api;
    }

    public List<WalletBillClassesDetail> parseList(JsonElement object) {
        Gson gson = api.gson;
        return gson.fromJson(object, new WalletBillListType(this).getType());
    }

    @Override
    public Object parse(JsonElement object) {
        return parseList(object);
    }
}
