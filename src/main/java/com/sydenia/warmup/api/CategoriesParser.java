/*
 * Turns a categories response into a list of Categorie. It reads the "categories" array from the
 * top-level object and hands it to the owning ClassesCategoryApi's Gson, with CategoriesType
 * supplying the generic list type.
 */
package com.sydenia.warmup.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

/**
 * 课程分类列表
 */
class CategoriesParser implements ResponseParser {

    final ClassesCategoryApi api;

    CategoriesParser(ClassesCategoryApi api) {
        this.api = api;
    }

    public List<Categorie> parseCategories(JsonElement object) {
        JsonObject obj = object.getAsJsonObject();
        JsonArray categories = obj.getAsJsonArray("categories");
        Gson gson = api.gson;
        // A missing "categories" member makes getAsJsonArray return null, so a body of {} yields
        // null rather than an empty list.
        if (categories != null) {
            return gson.fromJson(categories, new CategoriesType(this).getType());
        }
        return null;
    }

    @Override
    public Object parse(JsonElement object) {
        return parseCategories(object);
    }
}
