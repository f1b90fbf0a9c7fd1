/*
 * Parser attached by listTeachers: deserialises the reply into a List of SubjectTeacherRecommend,
 * giving Gson the element type through a type token.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class SubjectTeacherListParser implements ResponseParser {

	final SubjectApi owner;

	SubjectTeacherListParser(SubjectApi owner) {
		this.owner = owner;
	}

	@Override
	public List<SubjectTeacherRecommend> parse(JsonElement rsp) {
		List<SubjectTeacherRecommend> list = owner.gson.fromJson(rsp,
				new SubjectTeacherListTypeToken(this).getType());
		return list;
	}
}
