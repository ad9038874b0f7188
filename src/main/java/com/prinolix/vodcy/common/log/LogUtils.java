/*
 * Passes the caller's tag and message unchanged to android.util.Log at info or debug level.
 */
package com.prinolix.vodcy.common.log;

import android.util.Log;

/**
 * Log lines of the app.
 */
public class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
