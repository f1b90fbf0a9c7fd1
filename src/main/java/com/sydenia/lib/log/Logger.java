/*
 * Gates Android log output with a bitmask level. Each priority owns one bit, and setLevel replaces
 * the mask. debug, info and error print only when their bit is set, and they format the message
 * first when arguments are given.
 */
package com.sydenia.lib.log;

import android.util.Log;

public class Logger {
    public static int NONE = 0x00000000;
    /**
     * Covers the six priority bits, 0x01 through 0x20.
     */
    public static int ALL = 0x0000003f;
    public static int VERBOSE = 0x00000001;
    public static int DEBUG = 0x00000002;
    public static int INFO = 0x00000004;
    public static int WARN = 0x00000008;
    public static int ERROR = 0x00000010;
    public static int ASSERT = 0x00000020;

    private static int level = ALL;

    /**
     * Replaces the whole mask; for example, INFO | ERROR (0x14) suppresses debug output.
     */
    public static void setLevel(int level) {
        Logger.level = level;
    }

    private static void print(int priority, String tag, String msg, Object... args) {
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.println(priority, tag, msg);
    }

    public static void debug(String tag, String msg, Object... args) {
        if ((level & DEBUG) > 0) {
            print(Log.DEBUG, tag, msg, args);
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if ((level & INFO) > 0) {
            print(Log.INFO, tag, msg, args);
        }
    }

    public static void error(String tag, String msg, Object... args) {
        if ((level & ERROR) > 0) {
            print(Log.ERROR, tag, msg, args);
        }
    }
}
