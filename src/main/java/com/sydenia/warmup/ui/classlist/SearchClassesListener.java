/*
 * Callback for a tapped search-result class, which receives the class object.
 */
package com.sydenia.warmup.ui.classlist;

import com.sydenia.warmup.model.pojo.classes.Classes;

public interface SearchClassesListener {
    void onClassesClick(Classes classes);
}
