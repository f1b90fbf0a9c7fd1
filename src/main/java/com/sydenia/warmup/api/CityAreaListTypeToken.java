/*
 * TypeToken subclass whose getType() fixes the generic type List<Area> for Gson; adapter keeps the
 * CityAreaListParser that created it.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Area;

import java.util.List;

class CityAreaListTypeToken extends TypeToken<List<Area>> {

    final CityAreaListParser adapter;

    CityAreaListTypeToken(CityAreaListParser cityAreaListParser) {
        adapter = cityAreaListParser;
    }
}
