/*
 * Converts a user API response into an AccountPageModel via the owner's Gson.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.net.ResponseParser;

class AccountPageModelParser implements ResponseParser {
	final UserApi owner;

	AccountPageModelParser(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public AccountPageModel parse(JsonElement rsp) {
		// getAsJsonObject throws IllegalStateException when the body is an array or primitive, so
		// only object bodies reach Gson.
		JsonObject obj = rsp.getAsJsonObject();
		AccountPageModel model = owner.gson.fromJson(obj, AccountPageModel.class);
		return model;
	}
}
