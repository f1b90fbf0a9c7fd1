/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sydenia.lib.util;

class EmptyHolder {

}
