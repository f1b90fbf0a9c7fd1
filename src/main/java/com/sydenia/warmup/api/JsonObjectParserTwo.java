/*
 * Returns a response unchanged except for the cast to JsonObject, which throws
 * IllegalStateException when the body is not an object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydenia.warmup.net.ResponseParser;

class JsonObjectParserTwo implements ResponseParser {
	final UserApi owner;

	JsonObjectParserTwo(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public JsonObject parse(JsonElement rsp) {
		JsonObject obj = rsp.getAsJsonObject();
		return obj;
	}
}
