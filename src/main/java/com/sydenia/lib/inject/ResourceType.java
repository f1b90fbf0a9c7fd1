/*
 * Lists resource kinds a BindResource can name; ViewInjector.loadResource reads only String,
 * StringArray, Integer and IntArray.
 */
package com.sydenia.lib.inject;

public enum ResourceType {
    String,
    StringArray,
    Integer,
    IntArray,
    Boolean,
    Drawable,
    Color,
    ColorStateList,
    Dimension,
    getDimensionPixelOffset,
    DimensionPixelSize,
    Text,
    TextArray,
    Movie,
    Xml
}
