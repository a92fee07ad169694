package com.elvatra.yanyu.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class XViewUtil {

    /**
     * dp 转 px, 例如密度 2.0 时 40dp = 80px
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
