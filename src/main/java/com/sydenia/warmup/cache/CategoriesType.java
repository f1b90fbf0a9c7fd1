/*
 * Captures List<Categorie> so Gson can rebuild the stored full category list.
 */
package com.sydenia.warmup.cache;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.user.Categorie;

import java.util.List;

final class CategoriesType extends TypeToken<List<Categorie>> {
    CategoriesType() {
    }
}
