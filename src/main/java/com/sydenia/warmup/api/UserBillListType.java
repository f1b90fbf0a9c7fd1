/*
 * Subclasses Gson's TypeToken so getType() yields List<UserBill> for UserBillListParser's fromJson
 * call.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.user.UserBill;

import java.util.List;

class UserBillListType extends TypeToken<List<UserBill>> {

    final UserBillListParser parser;

    UserBillListType(UserBillListParser parser) {
        this.parser = parser;
    }
}
