/*
 * Marks a field, readable at runtime, that ViewInjector fills with the view found under resId, but
 * only while the field is still null.
 */
package com.sydenia.lib.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int resId();
}
