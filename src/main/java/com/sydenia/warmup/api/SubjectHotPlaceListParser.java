/*
 * Parser attached by listHotPlaces: turns the reply into a List of SubjectHotPlaceRecommend, with
 * a type token telling Gson the element type.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class SubjectHotPlaceListParser implements ResponseParser {

	final SubjectApi owner;

	SubjectHotPlaceListParser(SubjectApi owner) {
		this.owner = owner;
	}

	@Override
	public List<SubjectHotPlaceRecommend> parse(JsonElement rsp) {
		List<SubjectHotPlaceRecommend> list = owner.gson.fromJson(rsp,
				new SubjectHotPlaceListTypeToken(this).getType());
		return list;
	}
}
