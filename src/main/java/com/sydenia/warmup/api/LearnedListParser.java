package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.learned.LearnedListModel;
import com.sydenia.warmup.net.ResponseParser;

/**
 * Parses a user's learned list page into a LearnedListModel using the owning LearnedApi's shared
 * Gson instance.
 */
class LearnedListParser implements ResponseParser {

    final LearnedApi service;

    LearnedListParser(LearnedApi service) {
        this.service = service;
    }

    public LearnedListModel toLearnedList(JsonElement input) {
        final LearnedListModel model = service.gson.fromJson(input, LearnedListModel.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toLearnedList(input);
    }
}
