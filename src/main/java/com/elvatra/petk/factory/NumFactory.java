/*
 * Sends account requests through XApi and turns each reply into callbacks, toasts and bus events.
 * Each method builds request params, starts one asynchronous call and wraps the reply in
 * XResultNoData. Code 0 means success. Any other code carries a msg that is toasted. The code
 * request reports to two callbacks. Both profile edits post to the EventBus on success, so
 * subscribed screens can react without a reference to the caller. Both edit variants send to the
 * same EDIT_NUM_INFO_URL using TokenRequestParams.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvatra.petk.ConstHost;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class NumFactory {
    /**
     * Requests a code for num, which is sent under the body field named by numKey. On code 0,
     * callback gets the data's "code" string before xCallback gets true. Otherwise xCallback gets
     * false and the server message is toasted.
     */
    public static final void sendSmsCode(final Context context, String url, final String num, String numKey, final XCallback xCallback, final XCallback<String  > callback) {
        RequestParams params = new RequestParams(url);
        // numKey picks the body field name, so num "123" with numKey "mobile" goes out as
        // mobile=123.
        params.addBodyParameter(numKey, num);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if(resultNoData.code == 0){
                    // optString does not throw when "code" is absent, so a reply without that key
                    // still reaches both callbacks.
                    JSONObject jsonObject = resultNoData.data;
                    callback.onSuccess(jsonObject.optString("code"));
                    xCallback.onSuccess(true);
                }else {
                    // On a nonzero code, only xCallback is told, with false; callback gets nothing
                    // at all.
                    xCallback.onSuccess(false);
                    XToastUtil.showToast(context, resultNoData.msg);
                }
            }

            // Errors and cancellations call neither onSuccess. xCallback learns the request ended
            // only through onFinished, which xUtils calls after every outcome.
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
     * Sends each non-empty profile field of numEntity to the server. On code 0 it reloads user
     * info and posts bus events; otherwise it toasts the msg. There is no callback parameter, so
     * callers learn of success only through the EventBus.
     */
    public static void editPersonInfo(final Activity activity, final UserInfoEntity numEntity){
        TokenRequestParams params = new TokenRequestParams(ConstHost.EDIT_NUM_INFO_URL);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the field out of the
        // request.
        if(!TextUtils.isEmpty(numEntity.getHeard_img())){
            // Body keys differ from the getter names: the image goes as "header_img", the
            // signature as "profile" and the sex as "sex_id".
            params.addBodyParameter("header_img", numEntity.getHeard_img());
        }
        if(!TextUtils.isEmpty(numEntity.getName())){
            params.addBodyParameter("name", numEntity.getName());
        }
        if(!TextUtils.isEmpty(numEntity.getSignature())){
            params.addBodyParameter("profile", numEntity.getSignature());
        }
        if(!TextUtils.isEmpty(numEntity.getSex())){
            params.addBodyParameter("sex_id", numEntity.getSex());
        }
        // The birth date is numeric, so it uses a threshold instead of an emptiness check. For
        // example, 0 is sent as "0", while -288000 and anything lower are left out.
        if(numEntity.getDateofbirth() > -288000){
            params.addBodyParameter("birthday", numEntity.getDateofbirth() + "");
        }
        if(!TextUtils.isEmpty(numEntity.getArea_id())){
            params.addBodyParameter("area_id", numEntity.getArea_id());
        }
        if(!TextUtils.isEmpty(numEntity.getQq_open_id())){
            params.addBodyParameter("qq_open_id", numEntity.getQq_open_id());
        }
        if(!TextUtils.isEmpty(numEntity.getQq_nickname())){
            params.addBodyParameter("qq_nickname", numEntity.getQq_nickname());
        }
        if(!TextUtils.isEmpty(numEntity.qq_img_url)){
            params.addBodyParameter("qq_img_url", numEntity.qq_img_url);
        }
        if(!TextUtils.isEmpty(numEntity.getWechat_open_id())){
            params.addBodyParameter("wechat_open_id", numEntity.getWechat_open_id());
        }
        if(!TextUtils.isEmpty(numEntity.wechat_nickname)){
            params.addBodyParameter("wechat_nickname", numEntity.wechat_nickname);
        }
        if(!TextUtils.isEmpty(numEntity.wechat_img_url)){
            params.addBodyParameter("wechat_img_url", numEntity.wechat_img_url);
        }
        if(!TextUtils.isEmpty(numEntity.getWeibo_open_id())){
            params.addBodyParameter("weibo_open_id", numEntity.getWeibo_open_id());
        }
        if(!TextUtils.isEmpty(numEntity.getWeibo_nickname())){
            params.addBodyParameter("weibo_nickname", numEntity.getWeibo_nickname());
        }
        if(!TextUtils.isEmpty(numEntity.weibo_img_url)){
            params.addBodyParameter("weibo_img_url", numEntity.weibo_img_url);
        }
        if(!TextUtils.isEmpty(numEntity.getEmail())){
            params.addBodyParameter("email", numEntity.getEmail());
        }
        if(!TextUtils.isEmpty(numEntity.getMobile())){
            params.addBodyParameter("mobile", numEntity.getMobile());
        }

        XApi.post(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if(resultNoData.code == 0){
                    // After the user-info reload, two events go out: a bare EventEntity and then
                    // numEntity itself. Subscribers to either type are told.
                    UserInfoFactory.getNetUserInfo();
                    EventBus.getDefault().post(new EventEntity());
                    EventBus.getDefault().post(numEntity);
                }else {
                    XToastUtil.showToast(activity, resultNoData.msg);
                }
            }

            // Errors, cancellations and completion do nothing here, so a failed edit shows no
            // toast and leaves the screen unchanged.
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
     * Variant that sends only the email and mobile. Other fields set on numEntity are ignored.
     * Success reaches the caller through callback as well as the bus.
     */
    public static void editPersonInfo(final Activity activity, final UserInfoEntity numEntity, final XCallback callback){
        TokenRequestParams params = new TokenRequestParams(ConstHost.EDIT_NUM_INFO_URL);
        // As above, an empty email or mobile is skipped, so an entity with neither one set sends
        // neither field.
        if(!TextUtils.isEmpty(numEntity.getEmail())){
            params.addBodyParameter("email", numEntity.getEmail());
        }
        if(!TextUtils.isEmpty(numEntity.getMobile())){
            params.addBodyParameter("mobile", numEntity.getMobile());
        }

        XApi.post(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if(resultNoData.code == 0){
                    UserInfoFactory.getNetUserInfo();
                    // Events go out in the reverse order of the other overload: numEntity first,
                    // then EventEntity. Both are posted before callback hears of success.
                    EventBus.getDefault().post(numEntity);
                    EventBus.getDefault().post(new EventEntity());
                    // callback receives onSuccess only for code 0; onFinished comes on every outcome.
                    callback.onSuccess(resultNoData);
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
                callback.onFinished();
            }
        });
    }

}
