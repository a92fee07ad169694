/*
 * Extends the gallery library's PhotoInfo with upload state. upload compresses the picked image if
 * it is too large, posts it on a background thread through xUtils, and stores the server's
 * file_name in url once the server answers with code 0. Progress is tracked in progress and pushed
 * to an optional ProgressBar, while isUploadEnd is true from the call to upload until the request
 * finishes. Views and the finish callback are attached through setProgressRootView and
 * setProgressCallback; both are read at callback time, so attaching them after upload starts still
 * affects later callbacks.
 */
package com.elvatra.petk.model.upload;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.utils.XFileUtil;
import com.elvatra.yanyu.utils.XImageUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class PhotoInfoEntity extends PhotoInfo {

    /**
     * Notified from the request's onFinished, after the success or error handling has run.
     */
    public interface ProgressCallback{
        void onFinished();
    }

    private String url;

    public boolean isUploadEnd = false;
    private int progress;
    private ProgressCallback mProgressCallback;
    /**
     * Assigned on the worker thread when post is called, so it stays null until that thread has
     * run.
     */
    public Callback.Cancelable cancelable;
    private ProgressBar progressView;
    private View progressRootView;

    public PhotoInfoEntity(){
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlPath(){
        return TextUtils.isEmpty(getPhotoPath()) ? url :
                (!TextUtils.isEmpty(getPhotoPath()) && getPhotoPath().startsWith("http")) ? getPhotoPath() : "file://" + getPhotoPath();
    }

    public void upload(){
        progress = 0;
        isUploadEnd = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getPhotoPath());
                // Oversized images are compressed into a new file before upload
                if (file.length() > Const.UPLOADFILE_MAX_SIZE){
                    // The compressor receives the size limit divided by 1024. If compression
                    // throws, the stack trace is printed and file keeps pointing at the original,
                    // so the uncompressed image is uploaded.
                    try {
                        String path = XFileUtil.getImageDownloadDir(x.app())
                                + System.currentTimeMillis() + ".jpg";
                        XImageUtil.compressAndGenImage(getPhotoPath(), path, Const.UPLOADFILE_MAX_SIZE / 1024, false);
                        file = new File(path);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                LogUtil.d("文件大小" + file.length());
                TokenRequestParams requestParams = new TokenRequestParams(ConstHost.UPLOAD_FILE_URL);
                requestParams.addParameter("file", file);
                cancelable = x.http().post(requestParams, new Callback.ProgressCallback<String>() {
                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Computes the percentage of bytes sent: 512 of 2048 gives 512.0/2048*100
                        // = 25. The 1.0 forces floating-point division, so partial progress does
                        // not truncate to 0.
                        progress = (int) (current*1.0/total*100);//计算百分比
                        if (progressView != null){
                            progressView.setProgress(progress);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.d("结果" + result);
                        progress = 100;
                        XResultNoData xResultNoData = new XResultNoData(result);
                        // Code 0 stores the returned file_name as url and hides the progress
                        // overlay, code 5 is handled silently, and any other code shows the
                        // server's msg. progress is set to 100 in every case.
                        if (xResultNoData.code == 0) {
                            url = xResultNoData.data.optString("file_name");
                            if (progressRootView != null)
                                progressRootView.setVisibility(View.GONE);
                        }else if (xResultNoData.code == 5) {

                        }else {
                            XToastUtil.showToast(x.app(), xResultNoData.msg);
                        }

                        if (progressView != null){
                            progressView.setProgress(progress);
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        XToastUtil.showToast(x.app(), "上传失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // Cleared here rather than in onSuccess so the flag also resets after an
                        // error or a cancel.
                        isUploadEnd = false;
                        if(mProgressCallback != null){
                            mProgressCallback.onFinished();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.mProgressCallback = callback;
    }

    public void setProgressRootView(View progressBgView) {
        // The passed view must contain a ProgressBar with id myProgressBar. Otherwise progressView
        // is null, and only the overlay hide in onSuccess takes effect.
        progressView = progressBgView.findViewById(R.id.myProgressBar);
        progressRootView = progressBgView;
    }
}
