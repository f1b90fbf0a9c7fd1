/*
 * Ignores the response body: parse returns null for any input, never touching rsp.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.net.ResponseParser;

class VoidParser implements ResponseParser {
	final UserApi owner;

	VoidParser(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public Void parse(JsonElement rsp) {
		return null;
	}
}
