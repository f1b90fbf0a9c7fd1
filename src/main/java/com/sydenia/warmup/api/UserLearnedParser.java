/*
 * Deserializes a response into one UserLearned with LearnedApi's Gson. getUserLearned attaches
 * this parser, and parse forwards to toUserLearned, returning the result as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.learned.UserLearned;
import com.sydenia.warmup.net.ResponseParser;

class UserLearnedParser implements ResponseParser {

    final LearnedApi service;

    UserLearnedParser(LearnedApi service) {
        this.service = service;
    }

    public UserLearned toUserLearned(JsonElement input) {
        final UserLearned model = service.gson.fromJson(input, UserLearned.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toUserLearned(input);
    }
}
