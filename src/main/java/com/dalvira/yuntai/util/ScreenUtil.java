/*
 * Reads the display width and height in pixels from the context's resource display metrics, which
 * follow the current configuration.
 */
package com.dalvira.yuntai.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 获取屏幕信息的工具类
 */
public class ScreenUtil {

    /**
     * 获取屏幕的宽度px
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）

        return screenWidth;
    }

    /**
     * 获取屏幕的高度px
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）

        return screenHeight;
    }
}
