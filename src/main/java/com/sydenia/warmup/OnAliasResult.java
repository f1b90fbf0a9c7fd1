/*
 * Receives an alias request's outcome; AliasCallback passes true only for code 0.
 */
package com.sydenia.warmup;

public interface OnAliasResult {

    void onResult(boolean success);
}
