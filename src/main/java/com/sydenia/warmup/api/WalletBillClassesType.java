/*
 * Holds List<WalletBillClasses> as a Gson TypeToken, so getType() returns the full generic type.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.user.WalletBillClasses;

import java.util.List;

class WalletBillClassesType extends TypeToken<List<WalletBillClasses>> {

    final WalletBillClassesParser parser;

    WalletBillClassesType(WalletBillClassesParser parser) {
        this.parser = parser;
    }
}
