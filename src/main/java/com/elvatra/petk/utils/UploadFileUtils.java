/*
 * Keeps a list of UploadEntity records and uploads the pending ones one at a time, in list order.
 * upLoad starts a thread for the first entry with status 0. That thread shrinks an oversized file,
 * posts it, and on code 0 stores the returned file_name in the entry's path, marks it done, and
 * calls upLoad again for the next one. When nothing is pending, the callback gets onSuccess(null)
 * and onFinished, so setCallback must be called before upLoad.
 */
package com.elvatra.petk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.UploadEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.utils.XFileUtil;
import com.elvatra.yanyu.utils.XImageUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 上传文件
 */
public class UploadFileUtils {

    /**
     * Status 1 means the path is already a remote URL or a server file name, and 0 means a local
     * file still to upload; getPaths returns this same list, so callers see the rewritten paths.
     */
    List<UploadEntity> paths = new ArrayList<>();
    private Callback.CommonCallback callback;
    private Context context;

    public UploadFileUtils(Context context) {
        this.context = context;
    }

    /**
     * 添加文件
     *
     * @param path 如果开头是http的是不需要再进行上传的
     */
    public void addFile(String path) {
        UploadEntity upL = new UploadEntity();
        upL.path = path;
        // Any path starting with "http", including "https", counts as already uploaded and is
        // skipped by upLoad.
        if (upL.path.startsWith("http")) {
            upL.status = 1;
        } else {
            upL.status = 0;
        }
        // Takes the text after the last dot, so "a/b.png" gives "png"; with no dot, lastIndexOf
        // returns -1 and the whole path is kept.
        upL.prefix = path.substring(path.lastIndexOf(".") + 1);
        paths.add(upL);
    }

    /**
     * 删除文件
     *
     * @param path
     */
    public void removeFile(String path) {
        // Stops after removing the first matching entry, so a duplicate path stays in the list.
        for (int i = 0; i < paths.size(); i++) {
            if (!TextUtils.isEmpty(paths.get(i).path) && paths.get(i).path.equals(path)) {
                paths.remove(i);
                return;
            }
        }
    }

    /**
     * 清除
     */
    public void clear() {
        paths.clear();
    }

    /**
     * 开始上传
     */
    public void upLoad() {
        // Stays true only when no entry has status 0.
        boolean isUp = true;
        // Starts at most one thread per call; the next file is started from that thread's success
        // callback.
        for (final UploadEntity upL : paths) {
            if (upL.status == 0) {
                thread = new UploadThread(upL);
                thread.start();
                isUp = false;
                break;
            }
        }
        if (paths.size() == 0 || isUp) {
            callback.onSuccess(null);
            callback.onFinished();
        }
    }

    /**
     * Holds only the most recently started thread, so stop can cancel only its request.
     */
    private UploadThread thread;

    public class UploadThread extends Thread {
        private UploadEntity uload;
        private Callback.Cancelable cancel;

        public UploadThread(UploadEntity uload) {
            this.uload = uload;
        }

        public void run() {
            File file = new File(uload.path);
            // A file over the limit is recompressed into a new timestamped jpg with a target of
            // the limit divided by 1024; if compression throws, the original file is posted.
            if (file.length() > Const.UPLOADFILE_MAX_SIZE) {
                try {
                    String newfilename = XFileUtil.getImageDownloadDir(context) + System.currentTimeMillis() + ".jpg";
                    XImageUtil.compressAndGenImage(uload.path, newfilename, Const.UPLOADFILE_MAX_SIZE / 1024, false);
                    file = new File(newfilename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TokenRequestParams requestParams = new TokenRequestParams(ConstHost.UPLOAD_FILE_URL);
            requestParams.addParameter("file", file);
            cancel = XApi.post(context, requestParams, new Callback.CommonCallback<String>() {

                public void onSuccess(String result) {
                    XResultNoData data = new XResultNoData(result);
                    if (data.code == 0) {
                        uload.path = data.data.optString("file_name");
                        uload.status = 1;
                        upLoad();
                    } else if (data.code != 5) {
                        XToastUtil.showToast(context, data.msg);
                    }
                    // A refused file ends the chain as a failed request does.
                    if (data.code != 0) {
                        callback.onError(new Exception(data.msg), false);
                    }
                }

                // Entries not yet sent keep status 0, so a later upLoad resumes from the first
                // pending one.
                public void onError(Throwable ex, boolean isOnCallback) {
                    XToastUtil.showToast(context, "上传失败!");
                    callback.onError(ex, isOnCallback);
                }

                public void onCancelled(Callback.CancelledException cex) {
                }

                public void onFinished() {
                }
            });
        }
    }

    /**
     * 关闭线程
     */
    public void stop() {
        // cancel is null until XApi.post has returned inside run.
        if (thread != null && thread.cancel != null) {
            thread.cancel.cancel();
        }
    }

    public List<UploadEntity> getPaths() {
        return paths;
    }

    public void setCallback(Callback.CommonCallback callback) {
        this.callback = callback;
    }
}
