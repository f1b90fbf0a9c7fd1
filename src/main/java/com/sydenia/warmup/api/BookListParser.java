/*
 * Maps a response element onto a single BookListModel with the owning ClassesApi's Gson; parse is
 * the only entry point and returns that model typed as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.classes.BookListModel;
import com.sydenia.warmup.net.ResponseParser;

class BookListParser implements ResponseParser {
    final ClassesApi api;

    BookListParser(ClassesApi api) {
        this.api = api;
    }

    @Override
    public Object parse(JsonElement input) {
        return api.gson.fromJson(input, BookListModel.class);
    }
}
