/*
 * Turns the income-list response data into a List<WalletBillClasses>, using the owning api's Gson
 * and the generic type held by WalletBillClassesType.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.user.WalletBillClasses;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class WalletBillClassesParser implements ResponseParser {

    final OrderApi2 api;

    WalletBillClassesParser(OrderApi2 api) {
        this.api = api;
    }

    public List<WalletBillClasses> parseWalletBillClasses(JsonElement json) {
        // A TypeToken subclass is needed because a plain class literal cannot carry the List
        // element type.
        return api.gson.fromJson(json, new WalletBillClassesType(this).getType());
    }

    @Override
    public Object parse(JsonElement data) {
        return parseWalletBillClasses(data);
    }
}
