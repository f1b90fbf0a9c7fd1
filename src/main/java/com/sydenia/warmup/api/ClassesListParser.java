/*
 * Deserializes a response that is itself a JSON array into List<Classes>, using the owning
 * ClassesCategoryApi's Gson and ClassesListType for the generic type. Unlike CategoriesParser, it
 * reads no nested member.
 */
package com.sydenia.warmup.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class ClassesListParser implements ResponseParser {

    final ClassesCategoryApi api;

    ClassesListParser(ClassesCategoryApi api) {
        this.api = api;
    }

    public List<Classes> parseList(JsonElement object) {
        Gson gson = api.gson;
        return gson.fromJson(object, new ClassesListType(this).getType());
    }

    @Override
    public Object parse(JsonElement object) {
        return parseList(object);
    }
}
