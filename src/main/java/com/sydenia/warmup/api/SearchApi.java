/*
 * Builds GET requests for the three search endpoints, adding only the query parameters that were
 * actually supplied and attaching a parser that maps the JSON reply into a typed list. Each method
 * returns the configured RequestBuilder to its caller.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.android.volley.Request;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

public class SearchApi extends ApiBase {
	public SearchApi(Context context) {
		super(context);
	}

	public static final String searchPath = baseUrl + "/search";
	public static final String learnedPath = searchPath + "/learned";
	public static final String userPath = searchPath + "/user";
	public static final String classesPath = searchPath + "/classes";

	public RequestBuilder<?> searchLearned(String title, int page, int count,
			ResponseCallback<List<Learned>> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, learnedPath, callback);

		// A null or empty title leaves the filter out, and page and count are sent only when
		// positive, so searchLearned("", 0, 20, cb) sends just count=20.
		if (!StringUtils.isEmpty(title))
			newRequest.addParam("title", title);

		if (page > 0)
			newRequest.addParam("page", page);

		if (count > 0)
			newRequest.addParam("count", count);

		return newRequest.setParser(new SearchLearnedParser(this));
	}

	public RequestBuilder<?> searchAccounts(String name, int page, int count,
			ResponseCallback<List<Account>> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, userPath, callback);

		// Same omission rules as searchLearned, with the text filter sent as name.
		if (!StringUtils.isEmpty(name))
			newRequest.addParam("name", name);

		if (page > 0)
			newRequest.addParam("page", page);

		if (count > 0)
			newRequest.addParam("count", count);

		return newRequest.setParser(new SearchAccountsParser(this));
	}

	public RequestBuilder<?> searchClasses(int citycode, String name, int areacode,
			String price, String priceOrder, int free, String timeType, int page, int count,
			ResponseCallback<List<Classes>> callback) {
		RequestBuilder newRequest = this.newRequest(Request.Method.GET, classesPath, callback);
		// citycode is sent on every classes search, even when 0; the other filters are optional.
		newRequest.addParam("citycode", citycode);

		if (!StringUtils.isEmpty(name))
			newRequest.addParam("name", name);

		if (areacode > 0)
			newRequest.addParam("areacode", areacode);

		if (!StringUtils.isEmpty(price))
			newRequest.addParam("price", price);

		// Java names differ from wire keys: priceOrder goes out as price_order and timeType as
		// timetype.
		if (!StringUtils.isEmpty(priceOrder))
			newRequest.addParam("price_order", priceOrder);

		// free is sent only when exactly 1; 0 or any other value omits it.
		if (free == 1)
			newRequest.addParam("free", free);

		if (!StringUtils.isEmpty(timeType))
			newRequest.addParam("timetype", timeType);

		if (page > 0)
			newRequest.addParam("page", page);

		if (count > 0)
			newRequest.addParam("count", count);

		return newRequest.setParser(new SearchClassesParser(this));
	}
}
