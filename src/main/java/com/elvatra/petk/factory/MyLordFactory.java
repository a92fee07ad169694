/*
 * Static helpers for pet profile data: height and weight records, the help list, adding, editing
 * and deleting pets, and a pet's fan list. Reads deliver the parsed XResultPage to an XCallback
 * and then call onFinished; writes send the form to the server and announce the result on
 * EventBus, and addLord, editWeightInfo and delete finish the calling Activity on success. delete
 * and deleteHeigh set an action on the entity passed in and post that same object, editWeightInfo
 * posts its entity unchanged, editPetInfo posts a new PatInfoEntity, and addLord posts a sticky
 * MyFamileTabEvent. No method forwards network errors, so callers only see a missing success.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.HelpCenterEntity;
import com.elvatra.petk.model.event.MyFamileTabEvent;
import com.elvatra.petk.model.lord.HeightEntity;
import com.elvatra.petk.model.mySmallMain.FensiEntiy;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.yanyu.XMeatData;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public class MyLordFactory {

    /**
     * 我的 - 身高体重列表
     */
    public static void getHeightList(final Activity activity, String petId, final XCallback callback) {
        // The URL is built from the host plus a path; page_size 9999 asks for all records in one
        // page, so the caller gets the whole history without paging.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(XMeatData.getHostUrl() + "index.php/App/Family/weightList");
        tokenRequestParams.addBodyParameter("pet_id", petId);
        tokenRequestParams.addBodyParameter("page_size", "9999");
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                // Only a code 0 reply reaches the callback; onFinished is called whatever the
                // outcome.
                XResultPage xResult = XResultPage.fromJson(result, HeightEntity.class);
                if (xResult.code == 0) {
                    callback.onSuccess(xResult);
                }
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
     * 小助手列表
     *
     * @param activity
     */
    public static void getHelpList(final Activity activity, int page, final XCallback callback) {
        final TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_PET_HELP_URL);
        // The page number is sent as a string form field.
        tokenRequestParams.addBodyParameter("page", page + "");
        XApi.get(activity, tokenRequestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // onCache returns false without delivering anything, so cached replies are ignored
                // and only the network reply reaches the callback.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage xResult = XResultPage.fromJson(result, HelpCenterEntity.class);
                if (xResult.code == 0) {
                    callback.onSuccess(xResult);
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
     * 修改
     *
     * @param heightEntity
     */
    public static void editWeightInfo(final Activity activity, final HeightEntity heightEntity) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(XMeatData.getHostUrl() + "index.php/App/Family/editWeightInfo");
        tokenRequestParams.addBodyParameter("key_id", heightEntity.getKey_id());
        tokenRequestParams.addBodyParameter("pet_id", heightEntity.getPet_id());
        // add_time is turned into a String by concatenation before sending.
        tokenRequestParams.addBodyParameter("add_time", heightEntity.getAdd_time() + "");
        tokenRequestParams.addBodyParameter("weight", heightEntity.getWeight());
        tokenRequestParams.addBodyParameter("height", heightEntity.getHeight());
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // On success the same edited entity is posted, so subscribers see the new
                    // weight and height, and the Activity is closed; the server message is toasted
                    // on any code.
                    EventBus.getDefault().post(heightEntity);
                    activity.finish();
                }
                XToastUtil.showToast(activity, xResultNoData.msg);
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
     * 添加小主
     *
     * @param context
     * @param dialog
     */
    public static final void addLord(final Activity context, final Dialog dialog, PatInfoEntity patInfoEntity) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.LORD_ADD_URL);
        tokenRequestParams.addParameter("birthday", patInfoEntity.getBirthday());
        tokenRequestParams.addParameter("header_img", patInfoEntity.getHeader_img());
        tokenRequestParams.addParameter("kind_id", patInfoEntity.getKind_id());
        tokenRequestParams.addParameter("pet_name", patInfoEntity.getPet_name());
        tokenRequestParams.addParameter("relationship_id", patInfoEntity.getRelationship_id());
        tokenRequestParams.addParameter("sex_id", patInfoEntity.getSex_id());
        tokenRequestParams.addParameter("type_id", patInfoEntity.getType_id());

        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // On success only the new pet's id, read from the reply's pet_id field, is carried
                // in the event. The event is posted sticky, so a subscriber that registers after
                // this Activity has finished still receives it.
                if (xResultNoData.code == 0) {
                    MyFamileTabEvent mMyFamileTabEvent = new MyFamileTabEvent();
                    PatInfoEntity patInfoEntity = new PatInfoEntity();
                    patInfoEntity.setKey_id(xResultNoData.data.optString("pet_id"));
                    mMyFamileTabEvent.patInfoEntity = patInfoEntity;
                    mMyFamileTabEvent.tab = MyFamileTabEvent.EVENT_ADD;
                    EventBus.getDefault().postSticky(mMyFamileTabEvent);
                    context.finish();
                } else {
                    // Only failures show the server message; success closes the screen without a
                    // toast.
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
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 编辑小主个人信息
     *
     * @param dialog
     * @param petid
     * @param key
     * @param content
     */
    public static void editPetInfo(final Context context, final Dialog dialog, final String petid, final String key, final String content) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.EDIT_PET_INFO_URL);
        // key names the pet field to change. For example, key "pet_name" with content "Mimi" sends
        // pet_name=Mimi along with pet_id.
        tokenRequestParams.addBodyParameter(key, content);
        tokenRequestParams.addBodyParameter("pet_id", petid);
        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


            }

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                PatInfoEntity patInfoEntity = new PatInfoEntity();
                // The event is posted in both cases, with EVENT_UPDATE or EVENT_UPDATE_ERROR, so
                // listeners learn the outcome either way; only failures show a toast.
                if (xResultNoData.code == 0) {
                    patInfoEntity.event = PatInfoEntity.EVENT_UPDATE;
                }else{
                    patInfoEntity.event = PatInfoEntity.EVENT_UPDATE_ERROR;
                    XToastUtil.showToast(context, xResultNoData.msg);
                }
                EventBus.getDefault().post(patInfoEntity);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param context
     * @param patInfoEntity
     */
    public static void delete(final Context context, final PatInfoEntity patInfoEntity) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.DEL_XIAOZHU);
        // context must be an Activity, because it is cast and finished on success.
        tokenRequestParams.addBodyParameter("pet_id", patInfoEntity.getKey_id());
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // The caller's own entity is marked EVENT_DEL and posted, so subscribers can
                    // match it to the pet they hold; the server message is toasted on any code.
                    patInfoEntity.event = PatInfoEntity.EVENT_DEL;
                    EventBus.getDefault().post(patInfoEntity);

                    ((Activity)context).finish();
                }
                XToastUtil.showToast(context, xResultNoData.msg);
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
     * 删除 身高体重
     *
     * @param context
     * @param heightEntity
     */
    public static void deleteHeigh(final Context context, final HeightEntity heightEntity) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.DEL_HEIGHTINFO);
        // The record's key_id is sent under the field name body_id.
        tokenRequestParams.addBodyParameter("body_id", heightEntity.getKey_id());
        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // The caller's entity gets action EVENT_DEL and is posted as is; the server
                    // message is toasted on any code.
                    heightEntity.action = HeightEntity.EVENT_DEL;
                    EventBus.getDefault().post(heightEntity);
                }
                XToastUtil.showToast(context, xResultNoData.msg);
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
     * 萌宠家庭粉丝
     *
     * @param context
     * @param xCallback
     */
    public static final void getPetFansList(final Context context, String pet_id, final XCallback xCallback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_PET_FANSLIST);
        tokenRequestParams.addBodyParameter("pet_id", pet_id);
        XApi.get(context, tokenRequestParams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // A cached reply is only delivered if it is page 1; onCache returns false, so the
                // network reply for pet_id always follows.
                XResultPage<FensiEntiy> xResultPage = XResultPage.fromJson(result, FensiEntiy.class);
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
}
