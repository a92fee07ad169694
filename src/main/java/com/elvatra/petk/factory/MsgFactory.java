/*
 * Wraps the system-message, feedback and help-center endpoints as static calls. Each call sends a
 * TokenRequestParams request through XApi and parses the JSON reply. The two paged reads hand the
 * whole XResultPage to the caller's XCallback on code 0 and forward onFinished. The two writes
 * take no callback: they post a MsgEntity on EventBus, finish the Activity or toast the server
 * message.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.HelpCenterEntity;
import com.elvatra.petk.model.MsgEntity;
import com.elvatra.yanyu.XMeatData;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public class MsgFactory {
    /**
     * 系统消息
     * @param page  页数
     */
    public static void getMsgData(Context context, int page, final XCallback callback) {
        TokenRequestParams requestParams = new TokenRequestParams(ConstHost.MSG_LIST_URL);
        // page is added as an int through addParameter. getHelpCenter instead sends it as a string
        // body parameter.
        requestParams.addParameter("page", page);
        XApi.get(context, requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                XResultPage<MsgEntity> xResultPage = XResultPage.fromJson(result, MsgEntity.class);
                if(xResultPage.code == 0) {
                    callback.onSuccess(xResultPage);
                }
                // Returning false keeps the network request going after a cache hit, so one page
                // of messages can reach the caller twice.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage<MsgEntity> xResultPage = XResultPage.fromJson(result, MsgEntity.class);
                if(xResultPage.code == 0) {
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
     * 清空系统消息
     */
    public static void cleanMsgData(final Activity activity) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.MSG_CLEAR_URL);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if(resultNoData.code == 0) {
                    // A new empty MsgEntity is posted only as a signal for subscribers.
                    EventBus.getDefault().post(new MsgEntity());
                }else {
                    // Every non-zero code is toasted here, including 5. The mall calls that
                    // compare against 5 keep that code silent.
                    XToastUtil.showToast(activity, resultNoData.msg);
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
     * 意见反馈
     */
    public static void sendAdvice(final Activity activity, String content, String contact) {
        // The URL is built from XMeatData.getHostUrl() plus a fixed path, not taken from a
        // ConstHost constant.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(XMeatData.getHostUrl() +
                "index.php/App/More/submitFeedback");
        tokenRequestParams.addBodyParameter("contact", contact);
        tokenRequestParams.addBodyParameter("content", content);
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if(resultNoData.code == 0) {
                    // Both branches toast the server message. Only code 0 also finishes the
                    // Activity, so a rejected submission leaves the screen open with its input.
                    XToastUtil.showToast(activity, resultNoData.msg);
                    activity.finish();
                }else {
                    XToastUtil.showToast(activity, resultNoData.msg);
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
     * 获取平台帮助中心的列表
     * @param page  页数
     */
    public static void getHelpCenter(Activity activity, int page, final XCallback callback) {
        TokenRequestParams requestParams = new TokenRequestParams(ConstHost.GET_PLATFORM_HELP_LIST_URL);
        // The page goes as a string body parameter, so page 2 is sent as "2".
        requestParams.addBodyParameter("page", page + "");
        XApi.get(activity, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Pages of HelpCenterEntity, passed to the caller whole. There is no cache pass,
                // so this fires at most once per request.
                XResultPage<HelpCenterEntity> xResultPage = XResultPage.fromJson(result, HelpCenterEntity.class);
                if(xResultPage.code == 0) {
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

}
