/*
 * Builds the GET request for one teacher's information and attaches TeacherInformationParser to
 * map the reply.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.android.volley.Request;
import com.sydenia.warmup.model.user.TeacherInformation;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

public class TeacherApi extends ApiBase {
	public TeacherApi(Context context) {
		super(context);
	}

	/**
	 * Ends in a slash so the id is appended directly, e.g. id 15 gives baseUrl + "/teachers/15".
	 */
	private static final String teacherPath = baseUrl + "/teachers/";

	public RequestBuilder<?> getTeacher(long id,
			ResponseCallback<TeacherInformation> callback) {
		return this.newRequest(Request.Method.GET, teacherPath + id, callback).setParser(new TeacherInformationParser(this));
	}
}
