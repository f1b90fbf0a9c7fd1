/*
 * Declares a final class with no fields or methods, so nothing can extend it.
 */
package com.sydenia.warmup;

public final class EmptyHolder {

}
