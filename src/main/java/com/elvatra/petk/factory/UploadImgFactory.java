/*
 * Uploads a local file to the upload endpoint and hands the server's file_name back to the caller.
 * Each entry point puts the file into a TokenRequestParams under the "file" key, posts it through
 * XApi, and parses the reply with XResultNoData. Code 0 passes data's file_name to onSuccess, code
 * 5 is dropped silently, and any other code shows the server message as a toast. uploadIcon first
 * shrinks large files on a new thread, while the uploadFlie overloads post at once and return a
 * Cancelable.
 */
package com.elvatra.petk.factory;

import android.content.Context;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.utils.XFileUtil;
import com.elvatra.yanyu.utils.XImageUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 图片上传
 *
 */
public class UploadImgFactory {

    /**
     * 压缩上传
     *
     * @param fileName
     */
    public static void uploadIcon(final Context activity, final String fileName, final XCallback<String> oResult) {
        // Runs on a fresh thread, so the size check and any compression stay off the caller's
        // thread. The method returns before the upload starts and gives no handle to cancel it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String filePath = fileName;
                File file = new File(fileName);
                // file.length() counts bytes, so files at or below Const.UPLOADFILE_MAX_SIZE are
                // sent unchanged.
                if (file.length() > Const.UPLOADFILE_MAX_SIZE) {
                    try {
                        // The compressed copy goes into the image download directory under a name
                        // built from the current time in milliseconds.
                        String newfilename = XFileUtil.getImageDownloadDir(activity) + System.currentTimeMillis() + ".jpg";
                        // The compressor is given the same limit divided by 1024. file only points
                        // at the new copy if this call returns normally, so after an exception the
                        // original file is uploaded.
                        XImageUtil.compressAndGenImage(fileName, newfilename, Const.UPLOADFILE_MAX_SIZE / 1024, false);
                        file = new File(newfilename);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                TokenRequestParams requestParams = new TokenRequestParams(ConstHost.UPLOAD_FILE_URL);
                requestParams.addParameter("file", file);

                XApi.post(activity, requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        XResultNoData xResultNoData = new XResultNoData(result);
                        if (xResultNoData.code == 0) {
                            oResult.onSuccess(xResultNoData.data.optString("file_name"));
                        } else if (xResultNoData.code != 5) {
                            XToastUtil.showToast(activity, xResultNoData.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Errors are only shown as a toast; oResult is not told about them, so its
                        // onFinished is the caller's only signal.
                        XToastUtil.showToast(activity, "上传失败!");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Forwarded after success, error or the silent code-5 case alike, so
                        // callers should clear progress state here rather than in onSuccess.
                        oResult.onFinished();
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * 上传文件
     *
     * @param fileName
     */
    public static Callback.Cancelable uploadFlie(final Context activity, final String fileName, final XCallback<String> oResult) {
        TokenRequestParams requestParams = new TokenRequestParams(ConstHost.UPLOAD_FILE_URL);
        requestParams.addParameter("file", new File(fileName));
        // Returns the Cancelable from XApi.post so the caller can abort. onCancelled is left
        // empty, so this class does not report a cancel to oResult.
        return XApi.post(activity, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    oResult.onSuccess(xResultNoData.data.optString("file_name"));
                } else if (xResultNoData.code != 5) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // As in uploadIcon, a failed request only produces a toast and then onFinished.
                XToastUtil.showToast(activity, "上传失败!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                oResult.onFinished();
            }
        });
    }

    /**
     * 上传文件
     *
     * @param fileName
     */
    public static Callback.Cancelable uploadFlie(final Context activity, final String fileName, final Callback.CommonCallback<String> oResult) {
        // Sends the same request as the XCallback overload, but takes the library's CommonCallback
        // so errors can be forwarded as well.
        TokenRequestParams requestParams = new TokenRequestParams(ConstHost.UPLOAD_FILE_URL);
        requestParams.addParameter("file", new File(fileName));
        return XApi.post(activity, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    oResult.onSuccess(xResultNoData.data.optString("file_name"));
                } else if (xResultNoData.code != 5) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(activity, "上传失败!");
                // After the toast the error is passed on, so the caller can react to it as well as
                // seeing onFinished.
                oResult.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                oResult.onFinished();
            }
        });
    }
}
