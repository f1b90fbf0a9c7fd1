/*
 * Builds requests against the categories endpoint. getCategories fetches the category list, which
 * CategoriesParser reads from its "categories" member. getClassesByCity fetches one category's
 * classes, which ClassesListParser reads as a top-level array.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

public class ClassesCategoryApi extends ApiBase {

    private static final String categoriesUrl = baseUrl + "/categories";    // 课程分类

    public ClassesCategoryApi(Context context) {
        super(context);
    }

    public RequestBuilder<?> getClassesByCity(long categoryId, int cityCode,
            int index, int count, final ResponseCallback<List<Classes>> callback) {
        RequestBuilder<?> builder = newRequest(0,
                categoriesUrl + '/' + categoryId, callback);
        builder.addParam("citycode", cityCode);
        // Unlike the other paged calls, page is sent for index 0 too and only a negative index
        // omits it, while count must still be positive to be sent.
        if (index >= 0) {
            builder.addParam("page", index);
        }
        if (count > 0) {
            builder.addParam("count", count);
        }
        return builder.setParser(new ClassesListParser(this));
    }

    public RequestBuilder<?> getCategories(final ResponseCallback<List<Categorie>> callback) {
        RequestBuilder<?> builder = newRequest(0, categoriesUrl, callback);
        return builder.setParser(new CategoriesParser(this));
    }
}
