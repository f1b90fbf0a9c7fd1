/*
 * Marks a field, readable at runtime by reflection, that ViewInjector fills from resource resId,
 * read as the given ResourceType.
 */
package com.sydenia.lib.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindResource {
    int resId();

    ResourceType type();
}
