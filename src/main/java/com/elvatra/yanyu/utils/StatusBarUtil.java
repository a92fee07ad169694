/*
 * Two window tweaks for an Activity, guarded by API level: a status bar colour from a resource on
 * 5.0+, and dark status bar icons on 6.0+. On older versions both calls do nothing.
 */
package com.elvatra.yanyu.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色 (5.0 以上)
     *
     * @param colorId 颜色资源 id
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }

    /**
     * 浅色状态栏, 状态栏文字和图标为深色 (6.0 以上)
     */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // ORs the flag into the current visibility so flags that are already set, such as
            // layout or fullscreen flags, are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
