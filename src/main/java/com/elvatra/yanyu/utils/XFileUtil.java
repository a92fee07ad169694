/*
 * Returns subfolders of the app's cache directory, creating them on demand. It also resolves a Uri
 * to a path: file Uris and those without a scheme give their path directly, and any other Uri is
 * queried for the media DATA column.
 */
package com.elvatra.yanyu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件目录
 */
public class XFileUtil {

    /**
     * 下载缓存目录, 不以 "/" 结尾
     */
    public static String getCacheDownloadDir(Context context) {
        return getDir(context, "download").getPath();
    }

    /**
     * 图片目录, 以 "/" 结尾, 后面直接加文件名
     */
    public static String getImageDownloadDir(Context context) {
        return getDir(context, "image").getPath() + "/";
    }

    private static File getDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // mkdirs returns false when the folder already exists; the result is ignored, so repeated
        // calls just return the same folder.
        dir.mkdirs();
        return dir;
    }

    /**
     * Uri 对应的文件路径: file 直接取路径, content 从媒体库查询; 查不到时返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is requested, so getString(0) reads it; a null cursor or an empty
        // result leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
