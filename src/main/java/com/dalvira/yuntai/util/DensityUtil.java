/*
 * Static dp-to-pixel conversion using the display density of the given context's resources; it
 * keeps no state.
 */
package com.dalvira.yuntai.util;

import android.content.Context;

public class DensityUtil {
    /**
     * dp to whole pixels, rounded: 70 dp at density 2.0 gives 140 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
