/*
 * Checks a password and returns one of three int codes.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.lib.util.StringUtils;

public class Password {

    public static final int CHECK_OK = 1;
    public static final int CHECK_ERROR_EMPTY = 2;
    public static final int MIN_LEN = 6;
    public static final int CHECK_ERROR_LEN_MIN = 3;


    public static int check(String password) {
        // Trims first, so the argument must not be null. A password of only spaces reaches the
        // emptiness test before the length test.
        password = password.trim();

        if (StringUtils.isEmpty(password)) {
            return CHECK_ERROR_EMPTY;
        }

        // Example: "abc " trims to "abc", length 3, which is below MIN_LEN (6), so the result is
        // CHECK_ERROR_LEN_MIN.
        if (password.length() < MIN_LEN) {
            return CHECK_ERROR_LEN_MIN;
        }

        return CHECK_OK;
    }
}
