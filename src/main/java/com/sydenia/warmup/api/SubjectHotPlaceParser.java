/*
 * Maps one hot-place detail reply onto a SubjectHotPlaceRecommend with the owning SubjectApi's
 * Gson; getHotPlace attaches it to its request.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.net.ResponseParser;

class SubjectHotPlaceParser implements ResponseParser {

	final SubjectApi owner;

	SubjectHotPlaceParser(SubjectApi owner) {
		this.owner = owner;
	}

	@Override
	public SubjectHotPlaceRecommend parse(JsonElement rsp) {
		SubjectHotPlaceRecommend recommend = owner.gson.fromJson(rsp,
				SubjectHotPlaceRecommend.class);
		return recommend;
	}
}
