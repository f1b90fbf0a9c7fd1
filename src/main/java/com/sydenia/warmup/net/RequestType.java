/*
 * Chooses how request params are encoded; JsonBodyEncoder produces bytes only for JSON.
 */
package com.sydenia.warmup.net;

public enum RequestType {

    DEFAULT,
    JSON,
}
