/*
 * Subclass of TypeToken whose type argument records List<Classes> so Gson can recover it at
 * runtime.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.util.List;

class ClassesListTypeToken2 extends TypeToken<List<Classes>> {
	final ClassesListParser3 owner;

	ClassesListTypeToken2(ClassesListParser3 owner) {
		this.owner = owner;
	}
}
