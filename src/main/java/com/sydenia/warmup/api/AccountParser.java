/*
 * Binds a response element to a single Account through the owning UserApi's Gson; the declared
 * return type is Object, so callers see only Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ResponseParser;

class AccountParser implements ResponseParser {
	final UserApi owner;

	AccountParser(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public Object parse(JsonElement rsp) {
		Account account = owner.gson.fromJson(rsp, Account.class);
		return account;
	}
}
