/*
 * Converts density-independent pixels to whole screen pixels.
 */
package com.eltavik.interceptedcalls.utils;

import android.content.Context;

/**
 * @Description 尺寸转换工具类
 */
public class DensityUtil {
    //dp转px，四舍五入
    public static int dip2px(Context context, float dpValue) {
        // For example, 10.5 dp at density 2.0 gives 21.0, which stays 21; at 1.5 it gives 15.75,
        // which rounds to 16.
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }
}
