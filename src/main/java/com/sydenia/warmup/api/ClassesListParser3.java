/*
 * Deserialises a user API response into a List of Classes, passing Gson a generic type token so
 * each element is built as Classes.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class ClassesListParser3 implements ResponseParser {
	final UserApi owner;

	ClassesListParser3(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public List<Classes> parse(JsonElement rsp) {
		List<Classes> list = owner.gson.fromJson(rsp,
				new ClassesListTypeToken2(this).getType());
		return list;
	}
}
