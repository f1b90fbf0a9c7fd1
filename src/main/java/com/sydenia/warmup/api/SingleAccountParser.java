/*
 * Maps any response element onto one Account using the owning UserApi's Gson, with the target type
 * supplied by SingleAccountTypeToken.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ResponseParser;

class SingleAccountParser implements ResponseParser {
	final UserApi owner;

	SingleAccountParser(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public Account parse(JsonElement rsp) {
		Account account = owner.gson.fromJson(rsp,
				new SingleAccountTypeToken(this).getType());
		return account;
	}
}
