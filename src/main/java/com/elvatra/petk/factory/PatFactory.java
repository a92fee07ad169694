/*
 * Loads the PatInfoEntity for patId and hands it to xCallback. If a cached reply exists, it is
 * parsed and delivered first. Because onCache returns false, the network request still runs, so
 * onSuccess can fire twice, possibly with different data. A network reply with a nonzero code is
 * toasted, but a cached one with a nonzero code is dropped silently. onFinished is forwarded as
 * xUtils reports it.
 */
package com.elvatra.petk.factory;

import android.content.Context;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.utils.XToastUtil;

import org.xutils.common.Callback;

public class PatFactory {
    public static final void getPatInfo(final Context context, String patId, final XCallback xCallback){
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_PET_INFO_URL);
        // patId travels under the key "pid".
        params.addBodyParameter("pid", patId);
        XApi.get(context, params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                XResult<PatInfoEntity> xResult = XResult.fromJson(result, PatInfoEntity.class);
                if(xResult.code == 0){
                    xCallback.onSuccess(xResult.data);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResult<PatInfoEntity> xResult = XResult.fromJson(result, PatInfoEntity.class);
                if(xResult.code == 0){
                    xCallback.onSuccess(xResult.data);
                }else {
                    XToastUtil.showToast(context, xResult.msg);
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
