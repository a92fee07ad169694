/*
 * Reads the platform's status_bar_height dimension once, at construction, and exposes it in pixels
 * through getConfig().getStatusBarHeight().
 */
package com.elvatra.yanyu.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 透明状态栏 (4.4 以上) 时, 标题栏上方需要留出状态栏的高度.
 */
public class SystemBarTintManager {

    private SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private int statusBarHeight;

        SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists; the height is then reported as
            // 0 instead of throwing.
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        /**
         * 状态栏高度, px
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
