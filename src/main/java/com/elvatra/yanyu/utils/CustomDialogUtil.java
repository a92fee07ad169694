/*
 * Creates and shows a ProgressDialog and returns it so the caller can dismiss it. Touches outside
 * do not close it, while back still cancels because cancelable keeps its default.
 */
package com.elvatra.yanyu.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class CustomDialogUtil {

    /**
     * 显示加载对话框; 按返回键可关闭
     *
     * @param msg 提示文字, 例如 "登录中..."
     */
    public static Dialog showLoadDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
