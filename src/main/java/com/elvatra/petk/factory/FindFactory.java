/*
 * Wraps the server calls behind the discovery and home screens. Each static method builds a
 * TokenRequestParams for one ConstHost endpoint and sends it through XApi. It parses the JSON
 * reply with XResult, XResultPage or XResultNoData and hands success to the caller. Most methods
 * share one pattern: code 0 delivers the parsed result to the XCallback, code 5 is dropped without
 * a toast, and any other code shows the server's msg as a toast. The caller's onFinished runs once
 * the request ends, and it is the only signal a caller gets when the request errors or is
 * cancelled. The class holds no state, so the methods are independent and can be called in any
 * order.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.find.ExerciseDetailEntity;
import com.elvatra.petk.model.find.ExerciseEntity;
import com.elvatra.petk.model.find.ExerciseTitleEntity;
import com.elvatra.petk.model.find.InterestEntity;
import com.elvatra.petk.model.find.MyJoinEntity;
import com.elvatra.petk.model.find.NewsEntity;
import com.elvatra.petk.model.find.PetNurseEntity;
import com.elvatra.petk.model.find.TaskEntity;
import com.elvatra.petk.model.find.TaskListEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * 发现
 */
public class FindFactory {

    /*/*****************************************文章***************************************/
    /**
     * 获取资讯
     */
    public static void getnews(final Context context, int page, final XCallback callback) {
        // This is the only reader that registers a cache-aware callback, so a stored copy of an
        // earlier reply may be parsed before the network reply arrives.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_NEWS_URL);
        params.addParameter("page", page);
        XApi.get(context, params, new Callback.CacheCallback<String>() {
            // Every branch returns false, which under xUtils means the cached copy is not trusted
            // and the network request still goes ahead. If both the cached and the network reply
            // carry code 0, callback.onSuccess therefore runs twice for one call: first with
            // cached data, then with fresh data.
            @Override
            public boolean onCache(String result) {
                XResultPage<NewsEntity> xResultEntity = XResultPage.fromJson(result, NewsEntity.class);
                if (xResultEntity.code == 0) {
                    callback.onSuccess(xResultEntity);
                    return false;
                } else if (xResultEntity.code == 5) {
                    return false;
                } else {
                    // A cached failure also shows its msg, so the same message can appear a second
                    // time if the network reply repeats it.
                    XToastUtil.showToast(context, xResultEntity.msg);
                    return false;
                }
            }

            // The network reply is parsed exactly like the cached one, so the caller receives the
            // same XResultPage<NewsEntity> type from either path.
            @Override
            public void onSuccess(String result) {
                XResultPage<NewsEntity> xResultEntity = XResultPage.fromJson(result, NewsEntity.class);
                if (xResultEntity.code == 0) {
                    callback.onSuccess(xResultEntity);
                } else if (xResultEntity.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultEntity.msg);
                }
            }

            // Transport errors produce no toast and no onSuccess; the caller only sees the request
            // end through onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the caller's
                // onFinished is where loading indicators should stop. It runs after any onSuccess
                // delivery from the network path.
                callback.onFinished();
            }
        });
    }


    /**
     * 获取活动题目 首页（领养活动）
     */
    public static void getExercisetitle(final Context context, String activity_id, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_EXERCISETITLE_URL);
        params.addParameter("activity_id", activity_id);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<ExerciseTitleEntity> xResultEntity = XResult.fromJson(result, ExerciseTitleEntity.class);
                if (xResultEntity.code == 0) {
                    // Unlike the list methods, only the data payload is passed on. The caller
                    // receives the ExerciseTitleEntity itself, not the wrapper with code and msg.
                    callback.onSuccess(xResultEntity.data);
                } else if (xResultEntity.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultEntity.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }


    /**
     * 活动： 获取我参与的活动列表
     */
    public static void getMyJoinActive(final Context context, int page, final XCallback callback) {
        // page is sent as a GET query parameter. Nothing here records which page was last fetched,
        // so the caller must track the next page to ask for.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_MYJOIN_URL);
        params.addParameter("page", page);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultPage<MyJoinEntity> xResultEntity = XResultPage.fromJson(result, MyJoinEntity.class);
                if (xResultEntity.code == 0) {
                    // The whole page wrapper is handed over rather than just its items, so the
                    // caller unwraps the MyJoinEntity entries itself.
                    callback.onSuccess(xResultEntity);
                } else if (xResultEntity.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultEntity.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }


    /**
     * 活动： 获取参与活动列表
     */
    public static void getjoin(final Context context, String activity_id, int page, final XCallback callback) {
        // Both activity_id and page go into one GET, so each call fetches one page of
        // ExerciseDetailEntity entries for a single activity.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_EXERCISEDETAIL_URL);
        params.addParameter("activity_id", activity_id);
        params.addParameter("page", page);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultPage<ExerciseDetailEntity> xResultEntity = XResultPage.fromJson(result, ExerciseDetailEntity.class);
                if (xResultEntity.code == 0) {
                    // As with the other paged readers, the XResultPage wrapper is passed on
                    // unchanged on code 0.
                    callback.onSuccess(xResultEntity);
                } else if (xResultEntity.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultEntity.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * 首页 ： 宠物保姆列表
     */
    public static void getPetNurse(final Context context, int page, String key, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_PETNURSE_URL);
        params.addParameter("page", page);
        // key is sent unchanged next to page; this method does not check or trim it.
        params.addParameter("key", key);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultPage<PetNurseEntity> xResultEntity = XResultPage.fromJson(result, PetNurseEntity.class);
                if (xResultEntity.code == 0) {
                    callback.onSuccess(xResultEntity);
                } else if (xResultEntity.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultEntity.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * 首页 ： 获取我的兴趣班列表
     */
    public static void getMyInterest(final Context context, int page, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_INTEREST_URL);
        params.addParameter("page", page);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultPage<InterestEntity> xResultEntity = XResultPage.fromJson(result, InterestEntity.class);
                if (xResultEntity.code == 0) {
                    // The caller receives the XResultPage<InterestEntity> wrapper and reads the
                    // items from it.
                    callback.onSuccess(xResultEntity);
                } else if (xResultEntity.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultEntity.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }


    /**
     * 首页 ： 我的小领主
     */
    public static final void getMyLittleLordList(final Context context, final XCallback xCallback) {
        // No parameters are added here beyond whatever TokenRequestParams itself carries, so the
        // reply depends only on the endpoint.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.MY_LORD_URL);
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as a single-object XResult<TaskEntity>, not as a page. The
                // whole wrapper, not its data, goes to xCallback, so the caller must read data
                // itself.
                XResult<TaskEntity> xResultList = XResult.fromJson(result, TaskEntity.class);
                if (xResultList.code == 0) {
                    xCallback.onSuccess(xResultList);
                } else if (xResultList.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultList.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                xCallback.onFinished();
            }
        });
    }


    /**
     * 首页 ： 获取任务列表列表
     */
    public static final void getTaskList(final Context context, String petId, int page, final XCallback xCallback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_TASKLIST_URL);
        // These values are added with addBodyParameter even though the request is sent with
        // XApi.get. page is turned into text by page + "", so page 2 is sent as "2".
        tokenRequestParams.addBodyParameter("id", petId);
        tokenRequestParams.addBodyParameter("page", page + "");
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultPage<TaskListEntity> xResultList = XResultPage.fromJson(result, TaskListEntity.class);
                // Only code 0 is acted on. Every other code, including 5, is dropped without a
                // toast, so to the caller a failed page shows up only as onFinished with no
                // onSuccess.
                if (xResultList.code == 0) {
                    xCallback.onSuccess(xResultList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                xCallback.onFinished();
            }
        });
    }


    /**
     * 首页 ： 领养
     */
    public static void getExercise(final Context context, int page, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_EXERCISE_URL);
        params.addParameter("page", page);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultPage<ExerciseEntity> xResultEntity = XResultPage.fromJson(result, ExerciseEntity.class);
                if (xResultEntity.code == 0) {
                    // The XResultPage<ExerciseEntity> wrapper is delivered whole on code 0,
                    // matching the other paged readers.
                    callback.onSuccess(xResultEntity);
                } else if (xResultEntity.code == 5) {
                    // code 5: no toast
                } else {
                    XToastUtil.showToast(context, xResultEntity.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * 首页 ： 完成任务
     */
    public static void finishTask(final Context context, String taskId, String petId, String isFinish) {
        // This POST takes no callback and its handlers below do nothing, so the caller cannot
        // learn whether the task state changed on the server.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.FINISH_RENWU_URL);
        tokenRequestParams.addBodyParameter("id", taskId);
        tokenRequestParams.addBodyParameter("x_id", petId);
        // isFinish is passed through unchanged as is_complete, so the caller decides its text
        // form.
        tokenRequestParams.addBodyParameter("is_complete", isFinish);
        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 活动：  参与活动
     */
    public static void postAddActive(final Activity context, final Dialog dialog,
                                     String activity_id, String title, String content_imgs) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.JOIN_ACTIVE_URL);
        tokenRequestParams.addBodyParameter("activity_id", activity_id);
        tokenRequestParams.addBodyParameter("title", title);
        // TextUtils.isEmpty treats null and "" alike, so a submission without images sends only
        // activity_id and title and omits the content_imgs field entirely.
        if (!TextUtils.isEmpty(content_imgs))
            tokenRequestParams.addBodyParameter("content_imgs", content_imgs);
        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // XResultNoData is built straight from the raw reply, since this endpoint returns
                // only code and msg.
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // On code 0 the submitting activity is asked to finish. Then an EventEntity of
                    // type Const.UPDATE_ACTIVE is posted on the default EventBus, so any
                    // subscriber registered for it is notified of the new entry.
                    context.finish();
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = Const.UPDATE_ACTIVE;
                    EventBus.getDefault().post(eventEntity);
                } else {
                    // Every nonzero code here, 5 included, shows the server's msg, unlike the
                    // readers above, and the activity is not finished.
                    XToastUtil.showToast(context, xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is dismissed after success, error or cancellation alike, so the
                // caller should show it before calling. On success this runs after finish() has
                // already been requested.
                dialog.dismiss();
            }
        });
    }

}
