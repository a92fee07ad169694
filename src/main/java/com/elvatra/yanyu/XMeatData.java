/*
 * Reads the server address from the application's manifest meta-data on first use and caches it in
 * a static field. Full URLs are then built from relative ones. getUrlOSSStyle builds on getUrlAll,
 * which builds on getHostUrl.
 */
package com.elvatra.yanyu;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.xutils.x;

/**
 * 读取清单文件中的 meta-data: HOST_URL 是服务器地址, 以 "/" 结尾.
 */
public final class XMeatData {

    private static String hostUrl;

    /**
     * 服务器地址, 例如 http://127.0.0.1:18080/ (清单不会变, 只读一次: ConstHost 等初始化时调用上百次)
     */
    public static String getHostUrl() {
        // A failed lookup returns null without caching, so the next call tries again; a missing
        // HOST_URL key also leaves hostUrl null and is read again next time.
        if (hostUrl == null) {
            try {
                hostUrl = x.app().getPackageManager().getApplicationInfo(x.app().getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("HOST_URL");
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return hostUrl;
    }

    /**
     * 完整地址: http(s) 地址和本地文件路径不变, 服务器上的相对路径加上服务器地址.
     */
    public static String getUrlAll(String url) {
        // A null or empty url comes back unchanged; e.g. "img/a.png" becomes the host plus
        // "img/a.png", while "/sdcard/a.png" stays as it is.
        if (TextUtils.isEmpty(url) || url.contains("://") || url.startsWith("/")) {
            return url;
        }
        return getHostUrl() + url;
    }

    /**
     * 网络图片地址后加上 oss 图片样式 (如 "@1e_1c_0o_1l_200h_300w.src"); 本地文件不加.
     */
    public static String getUrlOSSStyle(String url, String style) {
        String all = getUrlAll(url);
        // Relative paths qualify too, once the host has been prefixed.
        if (all != null && all.startsWith("http")) {
            return all + style;
        }
        return all;
    }
}
