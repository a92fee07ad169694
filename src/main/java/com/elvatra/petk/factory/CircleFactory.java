/*
 * Wraps the circle (group), topic and member endpoints of a backend in static calls that each send
 * one token-carrying HTTP request through XApi and hand the parsed reply back. Each method follows
 * the same path: build a TokenRequestParams for a ConstHost URL, add the caller's values, start a
 * GET or POST, then parse the raw JSON string in an anonymous xUtils callback. A reply is accepted
 * only when its code is 0; other codes are dropped, shown as a toast, or dropped silently when the
 * code is 5, depending on the method. Read methods pass data to an XCallback, while write methods
 * report through toasts, EventBus events or by finishing the Activity.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.circle.AllPeopleEntity;
import com.elvatra.petk.model.circle.AllTalkEntity;
import com.elvatra.petk.model.circle.CircleDetailEntity;
import com.elvatra.petk.model.circle.CircleQinYouEntity;
import com.elvatra.petk.model.circle.HotTalkEntity;
import com.elvatra.petk.model.circle.HotTalkTitleEntity;
import com.elvatra.petk.model.circle.MyCircleEntity;
import com.elvatra.petk.model.circle.MyMsgEntity;
import com.elvatra.petk.model.circle.MyTalkEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * Holds no fields or state, so calls are independent and may run concurrently; every method only
 * starts its request and returns at once, and all results arrive later in the xUtils callbacks.
 */
public class CircleFactory {

    /**
     * 获取热门话题
     * @param page
     * @param callback
     */
    public static void getHottalkList(final Context context, String parent_id, String last_id, String page, final XCallback callback){
        // addParameter leaves it to the request method where each value goes, while
        // addBodyParameter, used by later methods, always puts the value in the body.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_HOTTALK_URL);
        params.addParameter("last_id",last_id);
        params.addParameter("parent_id",parent_id);
        params.addParameter("page",page);
        // A CacheCallback lets xUtils hand over a stored copy of an earlier reply before the
        // network reply arrives.
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            // Delivers the cached page to the caller, and because the request still goes on,
            // callback.onSuccess can run twice: once with the cached copy and again with the fresh
            // page.
            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                XResultPage<HotTalkEntity> resultPage = XResultPage.fromJson(result,HotTalkEntity.class);
                // A cached reply with a non-zero code is dropped without a toast, so the caller
                // just waits for the network result.
                if(resultPage.code==0){
                    callback.onSuccess(resultPage);
                }
                // 如果返回true, 表示接受这个缓存, 有效期是默认毫秒, 是ResponseParams.setCacheMaxAge(long maxAge). 不会再请求网络了.
                // 如果返回false, 表示信任服务器会发回304, 这时, 回再次请求网络, 如果服务器返回304才会真正使用缓存的数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Parsed the same way as the cached copy, so the caller gets an XResultPage of
                // HotTalkEntity from both paths.
                XResultPage<HotTalkEntity> resultPage = XResultPage.fromJson(result,HotTalkEntity.class);
                if(resultPage.code==0){
                    callback.onSuccess(resultPage);
                }
            }

            // Network errors are swallowed here; the caller learns of a failure only because
            // onFinished arrives without an earlier onSuccess.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // xUtils runs onFinished after success, error or cancel, so forwarding it is the one
            // signal the caller always receives.
            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * 我的话题
     */
    public static void getMyTalk(Context context, int page, final XCallback callback){
        // Uses a plain CommonCallback with no cache step, so callback.onSuccess runs at most once
        // per call.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_MY_LIST_URL);
        params.addParameter("page", page);
        XApi.get(context, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A non-zero code gets no toast here; the caller sees only onFinished.
                XResultPage<MyTalkEntity> resultPage = XResultPage.fromJson(result, MyTalkEntity.class);
                if (resultPage.code == 0) {
                    callback.onSuccess(resultPage);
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
     * 话题回复
     */
    public static void getHotTalkReply(final Context context, String circle_id, int page, final XCallback callback){
        // page goes in with addParameter while circle_id goes in with addBodyParameter, so the two
        // values can end up in different parts of this GET request.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_TALKREPLY_URL);
        params.addParameter("page", page);
        params.addBodyParameter("circle_id",circle_id);
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                XResultPage xResultPage = XResultPage.fromJson(result,HotTalkEntity.class);
                if(xResultPage.code==0){
                    callback.onSuccess(xResultPage);
                }
                // 如果返回true, 表示接受这个缓存, 有效期是默认毫秒, 是ResponseParams.setCacheMaxAge(long maxAge). 不会再请求网络了.
                // 如果返回false, 表示信任服务器会发回304, 这时, 回再次请求网络, 如果服务器返回304才会真正使用缓存的数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage xResultPage = XResultPage.fromJson(result,HotTalkEntity.class);
                if(xResultPage.code==0){
                     callback.onSuccess(xResultPage);
                }else if(xResultPage.code != 5){
                    XToastUtil.showToast(context, xResultPage.msg);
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
     * 回复我的
     */
    public static void getReplyMe(final Context context, int page, final XCallback callback){
        // Same cached-then-fresh pattern as getHottalkList, with MyTalkEntity items and only page
        // as input.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_REPLY_ME_URL);
        params.addParameter("page",page);
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                XResultPage<MyTalkEntity> xResultPage = XResultPage.fromJson(result,MyTalkEntity.class);
                // A cached reply with a bad code is dropped silently, and so is a fresh one below,
                // so this method never shows a toast.
                if(xResultPage.code==0){
                    callback.onSuccess(xResultPage);
                }
                // 如果返回true, 表示接受这个缓存, 有效期是默认毫秒, 是ResponseParams.setCacheMaxAge(long maxAge). 不会再请求网络了.
                // 如果返回false, 表示信任服务器会发回304, 这时, 回再次请求网络, 如果服务器返回304才会真正使用缓存的数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage<MyTalkEntity> xResultPage = XResultPage.fromJson(result,MyTalkEntity.class);
                if(xResultPage.code==0){
                    callback.onSuccess(xResultPage);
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
     * 获取话题列表
     *
     */
    public static void getAlltalk(Context context, String circle_id, int page, final XCallback callback){
        // Takes circle_id before page, while getAllpeople takes page before circle_id; callers
        // must keep the argument order straight.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_ALLTALK_URL);
        params.addParameter("page",page);
        params.addParameter("circle_id",circle_id);
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            // Returns false without parsing, so a cached copy is never shown and only the network
            // reply reaches the caller.
            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Items are typed as AllTalkEntity; a non-zero code is dropped without a toast.
                XResultPage<AllTalkEntity> xResultPage = XResultPage.fromJson(result,AllTalkEntity.class);
                if(xResultPage.code==0){
                    callback.onSuccess(xResultPage);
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
     * 获取某个圈子里的所有成员
     */
    public static void getAllpeople(final Context context, int page, String circle_id, final XCallback callback){
        // Returns one page of members for the given circle; the cached page and the fresh page can
        // both reach the caller.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_ALLPEOPLE_URL);
        params.addParameter("page",page);
        params.addParameter("circle_id",circle_id);
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                XResultPage<AllPeopleEntity> xResultPage = XResultPage.fromJson(result,AllPeopleEntity.class);
                // Cached errors stay silent, while fresh errors other than code 5 are toasted
                // below.
                if(xResultPage.code==0){
                    callback.onSuccess(xResultPage);
                }
                // 如果返回true, 表示接受这个缓存, 有效期是默认毫秒, 是ResponseParams.setCacheMaxAge(long maxAge). 不会再请求网络了.
                // 如果返回false, 表示信任服务器会发回304, 这时, 回再次请求网络, 如果服务器返回304才会真正使用缓存的数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage<AllPeopleEntity> xResultPage = XResultPage.fromJson(result,AllPeopleEntity.class);
                if(xResultPage.code==0){
                    callback.onSuccess(xResultPage);
                }else if(xResultPage.code != 5){
                    // The toast uses the server's msg text as it stands.
                    XToastUtil.showToast(context, xResultPage.msg);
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
     * 获取圈子列表
     * @param callback
     */
    public static final void getMyCircle(final Context context, final XCallback callback){
        // Sends only what TokenRequestParams adds itself; no page or id is given, so the whole
        // circle list comes back in one reply.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_CIRCLE_LIST_URL);
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                XResult<MyCircleEntity> resultlist = XResult.fromJson(result, MyCircleEntity.class);
                if(resultlist.code == 0){
                    callback.onSuccess(resultlist.data);
                }
                // 如果返回true, 表示接受这个缓存, 有效期是默认毫秒, 是ResponseParams.setCacheMaxAge(long maxAge). 不会再请求网络了.
                // 如果返回false, 表示信任服务器会发回304, 这时, 回再次请求网络, 如果服务器返回304才会真正使用缓存的数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResult<MyCircleEntity> resultlist = XResult.fromJson(result, MyCircleEntity.class);
                if(resultlist.code == 0){
                    // As with the cached copy, only data is passed on, so the caller can't read
                    // the reply's code or msg.
                    callback.onSuccess(resultlist.data);
                }
                else if(resultlist.code != 5){
                    // Code 5 is passed over silently; any other failing code shows msg.
                    XToastUtil.showToast(context,resultlist.msg);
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
     * 圈子详情
     * @param circle_id
     * @param callback
     */
    public static final void getCircleDetail(final Context context, String circle_id, final XCallback callback){
        // Fetches one circle by id; the caller receives the CircleDetailEntity data, from the
        // cache first and then from the network.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_CIRCLEDETAIL_URL);
        params.addParameter("circle_id",circle_id);
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                XResult<CircleDetailEntity> xResult = XResult.fromJson(result, CircleDetailEntity.class);
                if(xResult.code == 0){
                    // Cached and fresh replies with a bad code are both dropped without a toast.
                    callback.onSuccess(xResult.data);
                }
                // 如果返回true, 表示接受这个缓存, 有效期是默认毫秒, 是ResponseParams.setCacheMaxAge(long maxAge). 不会再请求网络了.
                // 如果返回false, 表示信任服务器会发回304, 这时, 回再次请求网络, 如果服务器返回304才会真正使用缓存的数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResult<CircleDetailEntity> xResult = XResult.fromJson(result, CircleDetailEntity.class);
                if(xResult.code == 0){
                    callback.onSuccess(xResult.data);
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
     * 话题标题
     */
    public static void getTalktitle(Context context, String topic_id, final XCallback callback){
        // No cache step, so the title arrives at most once; the caller gets entity.data, a
        // HotTalkTitleEntity, not the wrapper.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_TALKTITLE_URL);
        params.addParameter("topic_id", topic_id);
        XApi.get(context, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResult<HotTalkTitleEntity> entity = XResult.fromJson(result, HotTalkTitleEntity.class);
                // A non-zero code is dropped silently.
                if (entity.code == 0) {
                    callback.onSuccess(entity.data);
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
     * 我的信息
     */
    public static void getMyInfo(final Context context, String family_id, final XCallback callback){
        // Looks up the user's info for the given family_id, delivering MyMsgEntity data.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_MYMSG_URL);
        params.addParameter("family_id",family_id);
        XApi.get(context, params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                XResult<MyMsgEntity> entity = XResult.fromJson(result, MyMsgEntity.class);
                // Unlike the other cache handlers, this one also toasts a failing code, so a
                // cached error and a fresh error can each show the same msg, giving two toasts.
                if (entity.code == 0) {
                    callback.onSuccess(entity.data);
                }else if(entity.code != 5){
                    XToastUtil.showToast(context,entity.msg);
                }
                // 如果返回true, 表示接受这个缓存, 有效期是默认毫秒, 是ResponseParams.setCacheMaxAge(long maxAge). 不会再请求网络了.
                // 如果返回false, 表示信任服务器会发回304, 这时, 回再次请求网络, 如果服务器返回304才会真正使用缓存的数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResult<MyMsgEntity> entity = XResult.fromJson(result, MyMsgEntity.class);
                if (entity.code == 0) {
                    callback.onSuccess(entity.data);
                }
                else if(entity.code != 5){
                    XToastUtil.showToast(context,entity.msg);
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
     * Posts a reply to a topic with topic_id and content in the body; on success the server msg is
     * toasted and callback.onSuccess gets null, so the caller receives a signal rather than data.
     */
    public static void replyContent(final Activity activity, String topic_id, String content, final XCallback xCallback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.REPLY_CONTENT_URL);
        tokenRequestParams.addBodyParameter("topic_id", topic_id);
        tokenRequestParams.addBodyParameter("content", content);
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // XResultNoData is built straight from the raw string, since the reply carries
                // only code and msg that this method uses.
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                    // The success toast is shown before the caller is told, so any UI the caller
                    // changes comes after the message.
                    xCallback.onSuccess(null);
                } else if (xResultNoData.code != 5) {
                    // Code 5 stays silent here too; the caller still gets onFinished.
                    XToastUtil.showToast(activity, xResultNoData.msg);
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
     * 举报话题
     *
     * @param activity
     * @param topic_id
     */
    public static void reportTopic(final Activity activity, String topic_id) {
        // Takes no callback, so the only result the user sees is the toast with the server msg.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.REPORT_TOPIC_URL);
        tokenRequestParams.addBodyParameter("topic_id", topic_id);
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // Both the success branch and the failure branch show msg; the only case with no
                // toast is code 5.
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                } else if (xResultNoData.code != 5) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Left empty because there is no caller callback to notify.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 圈子操作提交
     * 根据Url来区分
     */
    public static void optionCircle(final Context context, String url, String circle_id) {
        // The caller picks the action by passing the endpoint URL, and the only value sent is
        // circle_id; one method can therefore serve several circle operations that share this
        // reply shape.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(url);
        tokenRequestParams.addBodyParameter("circle_id", circle_id);
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(context, xResultNoData.msg);
                    // A CIRCLE_LIST_UPDATE EventEntity goes out on the default EventBus after
                    // success, so any subscriber showing the circle list can reload it.
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = Const.CIRCLE_LIST_UPDATE;
                    EventBus.getDefault().post(eventEntity);
                } else if (xResultNoData.code != 5) {
                    // Failing codes other than 5 are toasted and no event is posted, so listeners
                    // refresh only after a change the server accepted.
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

            }
        });
    }

    /**
     * 创建圈子
     *
     * @param activity
     * @param circle_name
     * @param member_ids
     * @param images
     */
    public static void createCircle(final Activity activity, String circle_name, String member_ids, String images) {
        // The images argument is sent under the key img_url and member_ids is passed through
        // unchanged; their format is up to the caller.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.CREATE_CIRCLE_URL);
        tokenRequestParams.addBodyParameter("circle_name", circle_name);
        tokenRequestParams.addBodyParameter("img_url", images);
        tokenRequestParams.addBodyParameter("member_ids", member_ids);
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = Const.CIRCLE_LIST_UPDATE;
                    // The list-update event is posted before the Activity is finished, so the
                    // event goes out while the creating screen is still open.
                    EventBus.getDefault().post(eventEntity);
                    // Closing the Activity only on code 0 keeps the form open after a failure,
                    // with the error msg shown.
                    activity.finish();
                } else if (xResultNoData.code != 5) {
                    XToastUtil.showToast(activity, xResultNoData.msg);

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

            }
        });
    }

    /**
     * Loads the circle's members of the given type_id; returns false from onCache without using
     * the copy, so only the network reply is delivered.
     */
    public static void getCircleQinYouList(final Activity activity, String circle_id, String type_id, final XCallback callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_CIRCLE_QINYOU_URL);
        tokenRequestParams.addBodyParameter("circle_id", circle_id);
        tokenRequestParams.addBodyParameter("type_id", type_id);
        XApi.get(activity, tokenRequestParams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultList<CircleQinYouEntity> xResultList = XResultList.fromJson(result, CircleQinYouEntity.class);
                if (xResultList.code == 0) {
                    // Passes the whole XResultList wrapper, not just its data, unlike getMyCircle.
                    callback.onSuccess(xResultList);
                }
                else if (xResultList.code != 0) {
                    XToastUtil.showToast(activity, xResultList.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // onFinished isn't forwarded, so the caller gets no completion signal when the request
            // fails or is cancelled.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 添加成员
     *
     * @param activity
     * @param circle_id
     * @param mermbers
     */
    public static void addCircleMember(final Activity activity, String circle_id, String mermbers) {
        // Adds members to a circle with member_ids in the body; it posts no event and doesn't
        // close the screen, so the result shows only as a toast.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.ADD_CIRCLE_MEMBER_URL);
        tokenRequestParams.addBodyParameter("circle_id", circle_id);
        tokenRequestParams.addBodyParameter("member_ids", mermbers);
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                } else if (xResultNoData.code != 5) {
                    XToastUtil.showToast(activity, xResultNoData.msg);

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

            }
        });
    }

    /**
     * 移除成员
     *
     * @param activity
     * @param circle_id
     * @param mermbers
     */
    public static void deleteCircleMember(final Activity activity, String circle_id, String mermbers) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.DELETE_CIRCLE_MEMBER_URL);
        tokenRequestParams.addBodyParameter("circle_id", circle_id);
        tokenRequestParams.addBodyParameter("member_ids", mermbers);
        // Removing members is sent as a GET with circle_id and member_ids in the body.
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);

                    EventEntity eventEntity = new EventEntity();
                    // On success a CIRCLE_ALL_MEMBER_UPDATE event tells subscribers the member
                    // list changed, and then the Activity is finished.
                    eventEntity.type = Const.CIRCLE_ALL_MEMBER_UPDATE;
                    EventBus.getDefault().post(eventEntity);
                    activity.finish();

                } else {
                    // Any non-zero code, 5 included, shows msg and leaves the screen open.
                    XToastUtil.showToast(activity, xResultNoData.msg);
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

            }
        });
    }

    /**
     * 关注家庭成员
     *
     * @param activity
     * @param pet_id
     * @param type_id
     */
    public static void followPetFamily(final Activity activity, String pet_id, String type_id, String user_id) {
        // Sends pet_id, type_id and user_id in the body; there is no callback, so the toast is the
        // only outcome.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.FOLLOW_PET_FAMILY);
        tokenRequestParams.addBodyParameter("pet_id", pet_id);
        tokenRequestParams.addBodyParameter("type_id", type_id);
        tokenRequestParams.addBodyParameter("user_id", user_id);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // Both branches show the same server msg, so the user can't tell success from
                    // failure except by the text.
                    XToastUtil.showToast(activity, xResultNoData.msg);
                } else {
                    XToastUtil.showToast(activity, xResultNoData.msg);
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

            }
        });
    }

    /**
     * 获取圈子规则
     *
     * @param activity
     * @param callback
     */
    public static void getCircleRule(final Activity activity, final XCallback callback) {
        // The rule needs no input beyond what TokenRequestParams adds itself.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_RULE_INFO_URL);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // The text is read from the key "data" inside the parsed data object;
                    // optString does not throw when the key is absent, so the caller always gets a
                    // String on code 0.
                    String rule = xResultNoData.data.optString("data");
                    // Only a successful reply reaches the caller; failures show no toast and,
                    // because onFinished is empty, send no signal.
                    callback.onSuccess(rule);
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

            }
        });
    }

}
