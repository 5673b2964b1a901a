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
        // Returns a physical pixel count, not dp; divide by density to get dp.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）

        return screenWidth;
    }

    /**
     * 获取屏幕的高度px
     */
    public static int getScreenHeight(Context context) {
        // Returns pixels, as getScreenWidth does.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）

        return screenHeight;
    }
}
