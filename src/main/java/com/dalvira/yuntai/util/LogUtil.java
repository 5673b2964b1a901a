/*
 * Writes info-level log messages under a fixed tag unless the shared enabled flag is false.
 */
package com.dalvira.yuntai.util;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) {
            Log.i("dream", msg);
        }
    }
}
