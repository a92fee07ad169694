/*
 * Shows a short toast with the given text.
 */
package com.elvatra.yanyu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class XToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
