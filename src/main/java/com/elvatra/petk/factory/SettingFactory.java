/*
 * Sends one permission change to the More/editPermission path under the host from XMeatData,
 * passing key as the "auth" parameter. The caller gets no result back, and only codes other than 0
 * and 5 surface, as a toast of the server msg.
 */
package com.elvatra.petk.factory;

import android.content.Context;

import com.elvatra.yanyu.XMeatData;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.utils.XToastUtil;

import org.xutils.common.Callback;

public class SettingFactory {

    public static final void setPermission(final Context context, String key){
        TokenRequestParams params = new TokenRequestParams(XMeatData.getHostUrl() + "index.php/App/More/editPermission");
        params.addParameter("auth", key);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                // For example, code 3 is toasted, while 0 and 5 stay silent.
                if(resultNoData.code != 5 && resultNoData.code != 0){
                    XToastUtil.showToast(context, resultNoData.msg);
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
