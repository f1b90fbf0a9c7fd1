/*
 * Maps a transfer-bill response object onto TransferBillDetail through the owning OrderApi2's
 * Gson. parse is the ResponseParser entry point and returns parseTransferBill's result.
 */
package com.sydenia.warmup.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydenia.warmup.model.user.TransferBillDetail;
import com.sydenia.warmup.net.ResponseParser;

class TransferBillParser implements ResponseParser {

    final OrderApi2 api;

    TransferBillParser(OrderApi2 api) {
        this.api = api;
    }

    public TransferBillDetail parseTransferBill(JsonElement object) {
        Gson gson = api.gson;
        return gson.fromJson(object, TransferBillDetail.class);
    }

    @Override
    public Object parse(JsonElement object) {
        return parseTransferBill(object);
    }
}
