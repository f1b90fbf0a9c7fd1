/*
 * Subclasses Gson's TypeToken so getType() yields List<Categorie>, the generic type fromJson needs
 * at runtime.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.user.Categorie;

import java.util.List;

class CategoriesType extends TypeToken<List<Categorie>> {

    final CategoriesParser parser;

    CategoriesType(CategoriesParser parser) {
        this.parser = parser;
    }
}
