/*
 * Subclasses Gson's TypeToken so getType() yields List<Classes> for ClassesListParser's fromJson
 * call.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.util.List;

class ClassesListType extends TypeToken<List<Classes>> {

    final ClassesListParser parser;

    ClassesListType(ClassesListParser parser) {
        this.parser = parser;
    }
}
