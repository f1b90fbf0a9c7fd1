/*
 * Leaves mapping to the caller by returning the response body as a JsonObject; a non-object body
 * throws IllegalStateException here.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydenia.warmup.net.ResponseParser;

class JsonObjectParserThree implements ResponseParser {
	final UserApi owner;

	JsonObjectParserThree(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public JsonObject parse(JsonElement rsp) {
		JsonObject obj = rsp.getAsJsonObject();
		return obj;
	}
}
