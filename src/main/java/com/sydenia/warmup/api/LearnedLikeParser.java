package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.net.ResponseParser;

/**
 * Reads the body as a bare JSON boolean for the like state.
 */
class LearnedLikeParser implements ResponseParser {
    final LearnedApi service;

    LearnedLikeParser(LearnedApi service) {
        this.service = service;
    }

    /**
     * getAsBoolean fails when the body is not a boolean primitive or single-item array.
     */
    public Boolean toLikeState(JsonElement input) {
        return input.getAsBoolean();
    }

    @Override
    public Object parse(JsonElement input) {
        return toLikeState(input);
    }
}
