/*
 * Requires the response to be a JSON object, then maps it onto one Account through a type token;
 * arrays or primitives throw IllegalStateException first.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ResponseParser;

class SingleAccountFromObjectParser implements ResponseParser {
	final UserApi owner;

	SingleAccountFromObjectParser(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public Account parse(JsonElement rsp) {
		JsonObject obj = rsp.getAsJsonObject();
		Account account = owner.gson.fromJson(obj,
				new SingleAccountFromObjectTypeToken(this).getType());
		return account;
	}
}
