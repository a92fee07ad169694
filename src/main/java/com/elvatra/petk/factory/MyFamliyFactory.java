/*
 * Static helpers that build requests for the family timeline, pet list, breed list, fan list and
 * red-dot endpoints, send them through XApi, and parse the JSON reply into XResult, XResultList,
 * XResultPage or XResultNoData. Read calls use a cache-aware callback, so a caller's
 * XCallback.onSuccess can run twice, once with a cached reply and once with the network reply,
 * followed by onFinished. Write calls report through EventBus instead, posting a TimeAxisEntity
 * that carries EVENT_ADD or EVENT_DEL, or a RedDotEntity. cancelRedDot chains into getRedDot, so
 * red-dot subscribers get the refreshed state after each clear.
 */
package com.elvatra.petk.factory;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.RedDotEntity;
import com.elvatra.petk.model.lord.VariertyEntity;
import com.elvatra.petk.model.mySmallMain.FamilyTimeAFilterEntity;
import com.elvatra.petk.model.mySmallMain.FensiEntiy;
import com.elvatra.petk.model.mySmallMain.PatListDataEntity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.CustomDialogUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyFamliyFactory {

    /**
     * 小主列表
     *
     * @param context
     * @param xCallback
     */
    public static final void getMyLittleLordList(final Context context, final XCallback xCallback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.MY_LORD_URL);
        // Cached and network replies are parsed the same way; when both exist and report code 0,
        // xCallback.onSuccess runs once for each, so the caller must accept receiving the pet list
        // twice.
        XApi.get(context, tokenRequestParams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                XResult<PatListDataEntity> xResult = XResult.fromJson(result, PatListDataEntity.class);
                if (xResult.code == 0) {
                    xCallback.onSuccess(xResult.data);
                }
                // Returning false from the xUtils onCache hook means the cache is not trusted on
                // its own, so the network request still runs after the cached data has been
                // delivered.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResult<PatListDataEntity> xResult = XResult.fromJson(result, PatListDataEntity.class);
                if (xResult.code == 0) {
                    xCallback.onSuccess(xResult.data);
                }else if (xResult.code != 5) {
                    XToastUtil.showToast(context, xResult.msg);
                }
            }

            // Errors and cancellation are not forwarded; the caller only notices them as
            // onFinished arriving without a network onSuccess.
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
     * 获取家庭成长轴筛选条件
     *
     * @param context
     * @param callback
     */
    public static final void getFamilyTimeAxisFilter(final Context context, String type,String isShow,
                                                     final XCallback<XResultList> callback) {
        RequestParams requestParams = new RequestParams(ConstHost.GET_NEWS_TAG);
        // Any non-empty isShow or type sends the literal "1", not the value passed in; an empty or
        // null string leaves the parameter out. For example, type "2" still sends type=1.
        if (!TextUtils.isEmpty(isShow)) {
            requestParams.addParameter("isShow", "1");

        }
        if (!TextUtils.isEmpty(type)) {
            requestParams.addParameter("type", "1");
        }
        XApi.get(context, requestParams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                XResultList xResultList = XResultList.fromJson(result,
                        FamilyTimeAFilterEntity.class);
                if (xResultList.code == 0) {
                    // The whole XResultList is handed on rather than its data field, so the caller
                    // unpacks the filter entries itself.
                    callback.onSuccess(xResultList);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultList xResultList = XResultList.fromJson(result,
                        FamilyTimeAFilterEntity.class);
                if (xResultList.code == 0) {
                    callback.onSuccess(xResultList);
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
     * 获取家庭成长轴列表
     *
     * @param context
     * @param xCallback
     */
    public static final void getFamilyTimeline(final Context context, final int page,
                                               String pat_id, String filter_id,String userid,String is_img,
                                               final XCallback xCallback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.TIME_AXIS_URL);
        // pet_id, page and userid are always added; tag_id and is_img are added only when
        // non-empty, so an empty filter means no tag filtering.
        tokenRequestParams.addParameter("pet_id", pat_id);
        if (!TextUtils.isEmpty(filter_id)) {
            tokenRequestParams.addParameter("tag_id", filter_id);
        }
        if (!TextUtils.isEmpty(is_img)) {
            tokenRequestParams.addParameter("is_img", is_img);
        }

        tokenRequestParams.addParameter("page", page);
        tokenRequestParams.addParameter("userid", userid);

        XApi.get(context, tokenRequestParams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // The cache is used only when page is 0, and only if the cached reply itself
                // reports page 1, so a cached reply is only ever shown as the first screen. For
                // example, a request with page 2 ignores the cache and waits for the network.
                if (page == 0) {
                    XResultPage<TimeAxisEntity> xResultPage = XResultPage.fromJson(result, TimeAxisEntity.class);
                    if (xResultPage.code == 0 && xResultPage.data.page == 1) {
                        xCallback.onSuccess(xResultPage);
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage<TimeAxisEntity> xResultPage = XResultPage.fromJson(result, TimeAxisEntity.class);
                if (xResultPage.code == 0) {
                    // The full XResultPage goes through, including the paging data the caller
                    // needs to request the next page.
                    xCallback.onSuccess(xResultPage);
                }else if (xResultPage.code != 5){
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
                xCallback.onFinished();
            }
        });
    }

    public static final void getVarierty(final Context context, String type_id, final XCallback<List<VariertyEntity>> xCallback) {

        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_PET_VARIERTY);
        // The type_id argument is sent under the field name "class".
        tokenRequestParams.addBodyParameter("class",type_id);
        XApi.get(context, tokenRequestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                XResultList<VariertyEntity> resultList = XResultList.fromJson(result,VariertyEntity.class);
                if (resultList.code == 0) {
                    xCallback.onSuccess(resultList.data);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultList<VariertyEntity> resultList = XResultList.fromJson(result,VariertyEntity.class);
                if (resultList.code == 0) {
                    xCallback.onSuccess(resultList.data);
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
     * 发布动态
     */
    public static void addPetNews(final Context context, final Dialog dialog, final TimeAxisEntity addTrendsEntity, final Callback.CommonCallback callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.ADD_PET_NEWS);
        // Each entity field maps to one form field; the entity's key_id is sent as news_id and its
        // area id list as area_id.
        tokenRequestParams.addBodyParameter("content", addTrendsEntity.getContent());
        tokenRequestParams.addBodyParameter("app_time", addTrendsEntity.getApp_time());
        tokenRequestParams.addBodyParameter("privacy_id", addTrendsEntity.getPrivacy_id());
        tokenRequestParams.addBodyParameter("area_id", addTrendsEntity.getArea_id_list());
        tokenRequestParams.addBodyParameter("image_url", addTrendsEntity.getImage_url());
        tokenRequestParams.addBodyParameter("audio_url", addTrendsEntity.getAudio_url());
        tokenRequestParams.addBodyParameter("tag_id", addTrendsEntity.getTag_id());
        tokenRequestParams.addBodyParameter("pet_id", addTrendsEntity.getPet_id());
        tokenRequestParams.addBodyParameter("type_id", addTrendsEntity.getType_id());
        tokenRequestParams.addBodyParameter("news_id", addTrendsEntity.getKey_id());
        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // On code 0 a new TimeAxisEntity with only its action set to EVENT_ADD is posted,
                // so subscribers get a signal, not the new item; the server message is toasted
                // whatever the code.
                if (xResultNoData.code == 0) {
                    TimeAxisEntity timeAxisEntity = new TimeAxisEntity();
                    timeAxisEntity.setAction(TimeAxisEntity.EVENT_ADD);
                    EventBus.getDefault().post(timeAxisEntity);
                }
                XToastUtil.showToast(context, xResultNoData.msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only errors and onFinished reach the caller's callback; success is reported
                // through EventBus and the toast, never through callback.onSuccess.
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog may be null; it is dismissed before callback.onFinished runs.
                if (dialog != null) {

                    dialog.dismiss();
                }

                callback.onFinished();
            }
        });
    }

    /**
     * 删除动态
     * @param context
     * @param key_id
     */
    public static void delAxis(final Context context, String key_id) {
        // delAxis owns its loading dialog: it is shown here and dismissed in onFinished, which
        // xUtils runs after success, error or cancellation alike.
        final Dialog dialog = CustomDialogUtil.showLoadDialog(context, "正在删除...");
        TokenRequestParams tokenRequest = new TokenRequestParams(ConstHost.DEL_SCSGZ_URL);
        tokenRequest.addParameter("news_id", key_id);
        XApi.get(context, tokenRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // The posted entity carries only EVENT_DEL, not the deleted id; the server
                    // message is toasted on any code.
                    TimeAxisEntity timeAxisEntity = new TimeAxisEntity();
                    timeAxisEntity.setAction(TimeAxisEntity.EVENT_DEL);
                    EventBus.getDefault().post(timeAxisEntity);
                }
                XToastUtil.showToast(context, xResultNoData.msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 我的粉丝
     *
     * @param context
     * @param xCallback
     */
    public static final void getUserFansList(final Context context, final XCallback xCallback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_USER_FANSLIST);
        XApi.get(context, tokenRequestParams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                XResultPage<FensiEntiy> xResultPage = XResultPage.fromJson(result, FensiEntiy.class);
                // As with the timeline, a cached reply is only delivered if it is page 1; network
                // replies with code 0 are always delivered.
                if (xResultPage.code == 0 && xResultPage.data.page == 1) {
                    xCallback.onSuccess(xResultPage);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage<FensiEntiy> xResultPage = XResultPage.fromJson(result, FensiEntiy.class);
                if (xResultPage.code == 0) {
                    xCallback.onSuccess(xResultPage);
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
     * 获取动态信息
     *
     * @param context
     * @param xCallback
     */
    public static final void getDynamicInfo(final Context context, final String id, final XCallback xCallback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_DYNAMIC_INFO);
        tokenRequestParams.addParameter("key_id", id);
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the caller gets onSuccess(null), so callers must treat null
                // as failure; a non-zero code delivers nothing, and onFinished is never forwarded.
                xCallback.onSuccess(null);
            }

            @Override
            public void onSuccess(String result) {
                XResult xResult = XResult.fromJson(result, TimeAxisEntity.class);
                if (xResult.code == 0) {
                    xCallback.onSuccess(xResult.data);
                }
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
     * 获取小红点
     * @param context
     */
    public static final void getRedDot(Context context) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_REDDOT_URL);
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                XResult<RedDotEntity> xResult = XResult.fromJson(result, RedDotEntity.class);
                // The reply code is not checked; when data is missing an empty RedDotEntity is
                // posted instead, so subscribers always receive an event after a reply.
                if (xResult.data != null) {
                    EventBus.getDefault().post(xResult.data);
                }else{
                    EventBus.getDefault().post(new RedDotEntity());
                }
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
     * 去除小红点
     *
     * @param context
     */
    public static final void cancelRedDot(final Context context, String type, String pet_id) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.CANCEL_REDDOT_URL);
        tokenRequestParams.addParameter("type", type);
        tokenRequestParams.addParameter("pet_id", pet_id);
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                // Whatever code the server returns, red dots are re-fetched so subscribers get the
                // updated state; a failed request leaves them unchanged.
                getRedDot(context);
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
