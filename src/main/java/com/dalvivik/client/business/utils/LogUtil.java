package com.dalvivik.client.business.utils;

import android.util.Log;

/**
 * Logcat lines; a null message is logged as "null" rather than thrown on.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
