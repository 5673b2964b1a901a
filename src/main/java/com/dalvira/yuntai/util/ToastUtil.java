/*
 * Shows short or long toasts from text or a string resource; every method does nothing while the
 * shared enabled flag is false.
 */
package com.dalvira.yuntai.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class ToastUtil {
    /**
     * Public and static, so setting it to false silences every toast shown through this class
     * across the whole process.
     */
    public static boolean enabled = true;

    public static void showToast(Context context, CharSequence text) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastRes(Context context, int textResId) {
        // textResId must be a string resource id; otherwise Toast.makeText throws
        // Resources.NotFoundException.
        if (enabled) {
            Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 长时间显示Toast
     */
    public static void showLongToast(Context context, CharSequence text) {
        // Same as showToast but with the longer display duration.
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

}
