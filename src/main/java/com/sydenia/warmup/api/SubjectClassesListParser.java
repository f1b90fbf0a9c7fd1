/*
 * Parser attached by listSubjectClasses: maps the reply to a List of SubjectClassesRecommend,
 * passing Gson a type token so each element gets that type.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class SubjectClassesListParser implements ResponseParser {

	final SubjectApi owner;

	SubjectClassesListParser(SubjectApi owner) {
		this.owner = owner;
	}

	@Override
	public List<SubjectClassesRecommend> parse(JsonElement rsp) {
		List<SubjectClassesRecommend> list = owner.gson.fromJson(rsp,
				new SubjectClassesListTypeToken(this).getType());
		return list;
	}
}
