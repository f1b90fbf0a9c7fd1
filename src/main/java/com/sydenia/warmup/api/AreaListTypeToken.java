/*
 * Named TypeToken subclass whose getType() reports List<Area>, so Gson can build typed Area lists;
 * adapter keeps the parser that created it.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Area;

import java.util.List;

class AreaListTypeToken extends TypeToken<List<Area>> {
    final AreaListParser adapter;

    AreaListTypeToken(AreaListParser area) {
        adapter = area;
    }

}
