/*
 * Thin static wrappers that send info, debug and error messages to android.util.Log under the
 * caller's tag.
 */
package com.selnoVio;

import android.util.Log;

/**
 * The framework's log, written to android.util.Log.
 */
public class VigameLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
