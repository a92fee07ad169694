package com.elvatra.petk.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.elvatra.petk.factory.UploadImgFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.CustomDialogUtil;

/**
 * 等图片上传完成后在提交
 */
public class SubmitImgDataUtils {
    private Context context;
    public String imgPath;
    public String imgUrl;
    public OnSubmitData onSubmitData;
    private Dialog dialog;
    private String hint;//提示语

    public boolean isSubmit = true;//默认进行提交

    public SubmitImgDataUtils(Context context, OnSubmitData onSubmitData) {
        this.context = context;
        this.onSubmitData = onSubmitData;
    }

    /**
     * 上传头像
     *
     * @param imgPath
     */
    public void uploadIcon(String imgPath) {
        this.imgPath = imgPath;
        // Clearing the flag first means a success that arrives before submitData only records
        // imgUrl and sets the flag back.
        isSubmit = false;
        UploadImgFactory.uploadIcon(context, imgPath, new XCallback<String>() {

            public void onSuccess(String result) {
                imgUrl = result;
                // The URL goes to the listener only when the flag is already true. Otherwise it is
                // just stored, and the next submitData forwards it.
                if (isSubmit) {
                    if (onSubmitData != null) {
                        onSubmitData.onSubmitData(dialog, imgUrl);
                    }
                } else {
                    isSubmit = true;
                }
            }

            @Override
            public void onFinished() {
                // The flag is still false here, or no URL has come, only when onSuccess did not
                // run; the flag is set back, so the next submitData uploads again. On success the
                // dialog is handed to the listener instead.
                if (!isSubmit || TextUtils.isEmpty(imgUrl)) {
                    isSubmit = true;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 去提交
     */
    public void submitData() {
        // A new loading dialog is shown on every call, before it is known whether an upload is
        // needed.
        dialog = CustomDialogUtil.showLoadDialog(context, this.hint);
        // Uploads only when there is a local path but no server URL yet, and no upload is running
        // (one that is running gets the flag set below instead); the flag then submits on its
        // success. An empty path submits with the current imgUrl, which may be null.
        if (!TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(imgUrl) && isSubmit) {
            uploadIcon(imgPath);
            isSubmit = true;
        } else {
            if (isSubmit) {
                if (onSubmitData != null) {
                    onSubmitData.onSubmitData(dialog, imgUrl);
                }
            } else {
                isSubmit = true;
            }
        }
    }

    /**
     * 设置提示语
     *
     * @param hint
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public interface OnSubmitData {
        /**
         * 提交数据
         *
         * @param dialog
         */
        void onSubmitData(Dialog dialog, String imgUrl);
    }
}
