/*
 * TypeToken subclass whose getType() yields List<Classes> for Gson; adapter holds the
 * ClassesListParser2 that created it during a parse.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.util.List;

class ClassesListTypeToken extends TypeToken<List<Classes>> {
    final ClassesListParser2 adapter;

    ClassesListTypeToken(ClassesListParser2 classesListParser) {
        adapter = classesListParser;
    }

}
