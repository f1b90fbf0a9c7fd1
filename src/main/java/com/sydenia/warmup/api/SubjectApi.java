/*
 * Builds requests for the subject-recommendation endpoints: teacher, class and hot-place lists and
 * details, plus like and unlike on teachers and classes. Detail and like URLs come from static
 * format strings filled with the id via String.format, list calls attach list parsers and
 * single-item calls attach item parsers. Like and unlike share one URL and differ only in HTTP
 * method, POST versus DELETE.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.android.volley.Request;
import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

public class SubjectApi extends ApiBase {
	public SubjectApi(Context context) {
		super(context);
	}

	private static final String teacherSubjectPath = baseUrl + "/teachers/subject";
	/**
	 * Format strings take the id as %s; a teacherId of 42 gives teacherSubjectPath + "/42".
	 */
	private static final String teacherFormat = teacherSubjectPath + "/%s";
	private static final String subjectClassesPath = baseUrl + "/subjectclasses";
	private static final String subjectClassFormat = subjectClassesPath + "/%s";
	private static final String hotPlacesPath = baseUrl + "/subjectclasses/hot";
	private static final String hotPlaceFormat = subjectClassesPath + "/%s";
	/**
	 * Appending /like to an item path gives the like resource, e.g. class 7 becomes
	 * subjectClassesPath + "/7/like".
	 */
	private static final String teacherLikeFormat = teacherSubjectPath + "/%s/like";
	private static final String subjectClassLikeFormat = subjectClassesPath + "/%s/like";
	private static final String hotPlaceLikeFormat = subjectClassesPath + "/%s/like";

	public RequestBuilder<?> listTeachers(long citycode, int displayInfo, int page,
			int count, ResponseCallback<List<SubjectTeacherRecommend>> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, teacherSubjectPath, callback);
		// citycode and display_info are always sent; page and count only when positive, so page 0
		// and count 0 add neither.
		newRequest.addParam("citycode", citycode);
		newRequest.addParam("display_info", displayInfo);

		if (page > 0) {
			newRequest.addParam("page", page);
		}

		if (count > 0) {
			newRequest.addParam("count", count);
		}

		return newRequest.setParser(new SubjectTeacherListParser(this));
	}

	public RequestBuilder<?> getTeacher(long teacherId,
			ResponseCallback<SubjectTeacherRecommend> callback) {
		// The id is turned into decimal text and placed at %s, then the reply is parsed as a
		// single teacher.
		return this.newRequest(Request.Method.GET, String.format(teacherFormat, String.valueOf(teacherId)), callback).setParser(new SubjectTeacherParser(this));
	}

	public RequestBuilder<?> listSubjectClasses(long citycode, int page, int count,
			ResponseCallback<List<SubjectClassesRecommend>> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, subjectClassesPath, callback);
		// Only citycode is mandatory here; unlike listTeachers, no display_info is sent.
		newRequest.addParam("citycode", citycode);

		if (page > 0) {
			newRequest.addParam("page", page);
		}

		if (count > 0) {
			newRequest.addParam("count", count);
		}

		return newRequest.setParser(new SubjectClassesListParser(this));
	}

	public RequestBuilder<?> getSubjectClass(long classId, int displayInfo, int page, int count,
			ResponseCallback<SubjectClassesRecommend> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, String.format(subjectClassFormat, String.valueOf(classId)), callback);

		// display_info, page and count are always sent here, including zero values, unlike the
		// list calls that drop non-positive page and count.
		newRequest.addParam("display_info", displayInfo);
		newRequest.addParam("page", page);
		newRequest.addParam("count", count);

		return newRequest.setParser(new SubjectClassParser(this));
	}

	public RequestBuilder<?> listHotPlaces(long citycode, int page, int count,
			ResponseCallback<List<SubjectHotPlaceRecommend>> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, hotPlacesPath, callback);
		// Same rules as listSubjectClasses: citycode always, page and count only when above 0.
		newRequest.addParam("citycode", citycode);

		if (page > 0) {
			newRequest.addParam("page", page);
		}

		if (count > 0) {
			newRequest.addParam("count", count);
		}

		return newRequest.setParser(new SubjectHotPlaceListParser(this));
	}

	public RequestBuilder<?> getHotPlace(long hotPlaceId, int displayInfo, int page, int count,
			ResponseCallback<SubjectHotPlaceRecommend> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, String.format(hotPlaceFormat, String.valueOf(hotPlaceId)), callback);

		// As in getSubjectClass, all three parameters go out unconditionally.
		newRequest.addParam("display_info", displayInfo);
		newRequest.addParam("page", page);
		newRequest.addParam("count", count);

		return newRequest.setParser(new SubjectHotPlaceParser(this));
	}

	public RequestBuilder<?> likeTeacher(long teacherId, ResponseCallback<Void> callback) {
		// POST to the like URL; setParser(null) attaches no response parser, matching the Void
		// callback.
		return this.newRequest(Request.Method.POST, String.format(teacherLikeFormat, String.valueOf(teacherId)), callback).setParser(null);
	}

	public RequestBuilder<?> unlikeTeacher(long teacherId, ResponseCallback<Void> callback) {
		// DELETE on the same URL that likeTeacher posts to.
		return this.newRequest(Request.Method.DELETE, String.format(teacherLikeFormat, String.valueOf(teacherId)), callback).setParser(null);
	}

	public RequestBuilder<?> likeSubjectClass(long classId, ResponseCallback<Void> callback) {
		// Class likes follow the teacher pattern: POST here, DELETE in unlikeSubjectClass.
		return this.newRequest(Request.Method.POST, String.format(subjectClassLikeFormat, String.valueOf(classId)), callback).setParser(null);
	}

	public RequestBuilder<?> unlikeSubjectClass(long classId, ResponseCallback<Void> callback) {
		return this.newRequest(Request.Method.DELETE, String.format(subjectClassLikeFormat, String.valueOf(classId)), callback).setParser(null);
	}
}
