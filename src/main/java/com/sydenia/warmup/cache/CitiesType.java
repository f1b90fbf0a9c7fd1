/*
 * Captures List<Area> for Gson when reading back the stored city list.
 */
package com.sydenia.warmup.cache;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Area;

import java.util.List;

final class CitiesType extends TypeToken<List<Area>> {
    CitiesType() {
    }
}
