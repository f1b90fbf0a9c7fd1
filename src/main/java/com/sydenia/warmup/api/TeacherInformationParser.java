/*
 * Maps a teacher response onto TeacherInformation via the owning TeacherApi's Gson;
 * TeacherApi.getTeacher attaches it to its request.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.user.TeacherInformation;
import com.sydenia.warmup.net.ResponseParser;

class TeacherInformationParser implements ResponseParser {
	final TeacherApi owner;

	TeacherInformationParser(TeacherApi owner) {
		this.owner = owner;
	}

	@Override
	public TeacherInformation parse(JsonElement rsp) {
		TeacherInformation information = owner.gson.fromJson(rsp, TeacherInformation.class);
		return information;
	}
}
