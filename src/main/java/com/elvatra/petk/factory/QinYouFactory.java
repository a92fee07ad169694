/*
 * Wraps the endpoints that list, edit, delete and add QinYou entries for a pet, plus the list of
 * relationship kinds. Read methods hand parsed results to an XCallback on code 0. Write methods
 * take no callback. They toast the server msg on any code, and on code 0 post a QinYouEntity whose
 * action is EVENT_UPDATE, EVENT_DEL or EVENT_ADD. List screens therefore learn of changes by
 * subscribing to QinYouEntity on the EventBus.
 */
package com.elvatra.petk.factory;

import android.app.Activity;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.lord.InviteCodeEntity;
import com.elvatra.petk.model.lord.QinYouEntity;
import com.elvatra.petk.model.lord.QinYouGXEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public class QinYouFactory {
/*获取宠物主人列表*/
public static void getQinYouList(final Activity activity, String petId, int page, final XCallback callback){
    TokenRequestParams params = new TokenRequestParams(ConstHost.GET_LORD_LIST_URL);
    params.addBodyParameter("pet_id", petId);
    // page goes in via addParameter while pet_id is a body parameter. The whole XResultPage, not
    // just its items, reaches callback.
    params.addParameter("page", page);
    XApi.get(activity, params, new Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            XResultPage xResultPage = XResultPage.fromJson(result, QinYouEntity.class);
            if(xResultPage.code == 0){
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

    /*编辑宠物亲友信息*/
    public static void editQinYouInfo(final Activity activity, String petId, String gxiId, String fid){
        // gxiId is sent as relationship_id and fid as friend_id, alongside pet_id.
        TokenRequestParams params = new TokenRequestParams(ConstHost.EDIT_PET_FAMILY_URL);
        params.addBodyParameter("relationship_id", gxiId);
        params.addBodyParameter("pet_id", petId);
        params.addBodyParameter("friend_id", fid);
        XApi.post(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if(xResultNoData.code == 0){
                    // The posted entity carries only its action. Subscribers learn what kind of
                    // change happened, not which entry changed.
                    QinYouEntity qinYouEntity = new QinYouEntity();
                    qinYouEntity.action = QinYouEntity.EVENT_UPDATE;
                    EventBus.getDefault().post(qinYouEntity);
                }
                // The toast sits outside the if, so the server msg shows on success and failure
                // alike.
                XToastUtil.showToast(activity, xResultNoData.msg);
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

    /*删除宠物亲友信息*/
    public static void deleteQinYouInfo(final Activity activity, String friend_id){
        TokenRequestParams params = new TokenRequestParams(ConstHost.DELETE_PET_INFO_URL);
        // The entry is identified only by friend_id; no pet id is sent.
        params.addBodyParameter("friend_id", friend_id);
        XApi.post(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if(xResultNoData.code == 0){
                    QinYouEntity qinYouEntity = new QinYouEntity();
                    qinYouEntity.action = QinYouEntity.EVENT_DEL;
                    EventBus.getDefault().post(qinYouEntity);
                }
                XToastUtil.showToast(activity, xResultNoData.msg);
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

    /*宠物亲友信息 - 获取关系列表*/
    public static void getQinYouGXList(final Activity activity, final XCallback callback){
        // Sends no body fields of its own. The relationship kinds come back as an XResultList of
        // QinYouGXEntity.
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_PET_GX_LIST_URL);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultList xResultList = XResultList.fromJson(result, QinYouGXEntity.class);
                if(xResultList.code == 0){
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

    /*获取邀请码*/
    public static void makeInviteCode(final Activity activity, String petId, String relationship, final XCallback callback){
        TokenRequestParams params = new TokenRequestParams(ConstHost.INVITE_CODE_URL);
        // Asks the server for an invite code tied to the pet and the chosen relationship_id.
        params.addBodyParameter("pet_id", petId);
        params.addBodyParameter("relationship_id", relationship);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult xResult = XResult.fromJson(result, InviteCodeEntity.class);
                if(xResult.code == 0){
                    // callback receives only the InviteCodeEntity. Since onFinished is empty here,
                    // callback gets no signal when the code is nonzero or the request fails.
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

            }
        });
    }

    /*输入邀请码 宠物认主*/
    public static void inputCode(final Activity activity, String petId, String inviteId){
        TokenRequestParams params = new TokenRequestParams(ConstHost.INPUT_CODE_URL);
        // The invite id and pet id are sent together. Code 0 posts EVENT_ADD, so subscribed list
        // screens can reload.
        params.addBodyParameter("invite_id", inviteId);
        params.addBodyParameter("pet_id", petId);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if(xResultNoData.code == 0){
                    QinYouEntity qinYouEntity = new QinYouEntity();
                    qinYouEntity.action = QinYouEntity.EVENT_ADD;
                    EventBus.getDefault().post(qinYouEntity);
                }
                XToastUtil.showToast(activity, xResultNoData.msg);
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
