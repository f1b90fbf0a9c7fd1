/*
 * Subclasses Gson's TypeToken so getType() returns List<WalletBillClassesDetail>, the type
 * WalletBillListParser passes to fromJson.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;

import java.util.List;

class WalletBillListType extends TypeToken<List<WalletBillClassesDetail>> {

    final WalletBillListParser parser;

    WalletBillListType(WalletBillListParser parser) {
        this.parser = parser;
    }
}
