/*
 * Static helpers that send area and address requests. getAreaList passes its caller's callback
 * straight through. getDefaultAddress wraps its XCallback, so the caller only ever sees a parsed
 * AddressEntity.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.mall.AddressEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;

import org.xutils.common.Callback;

public class AreaFactory {

    /**
     * The reply reaches the given callback as raw JSON, so callers parse it themselves. parentId
     * is sent unchanged as the parentid parameter.
     */
    public static void getAreaList(Context context, String parentId, Callback.CommonCallback<String> callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.AREA_LIST_URL);
        params.addBodyParameter("parentid", parentId);
        XApi.get(context, params, callback);
    }

    /**
     * 获取默认收货地址
     * @param activity
     * @param callback
     */
    public static void getDefaultAddress(final Activity activity, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_DEFAULT_ADDRESS_URL);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResult<AddressEntity> xResult = XResult.fromJson(result, AddressEntity.class);
                // Only a code of 0 reaches the caller. Other codes, errors and cancels leave the
                // XCallback untouched, and its onFinished is never called from here.
                if (xResult.code == 0) {
                    callback.onSuccess(xResult.data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
