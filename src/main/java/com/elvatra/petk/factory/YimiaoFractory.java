/*
 * Wraps the vaccination endpoints with two paged list queries, one edit call and one delete call.
 * Every request goes through TokenRequestParams and XApi, with its fields added as body
 * parameters. The list queries parse replies into an XResultPage of YiMiaoEntity and report to an
 * XCallback. The edit and delete calls report instead by posting the entity on the default
 * EventBus, toasting the server message and, in some cases, finishing the calling Activity.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.lord.YiMiaoEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public class YimiaoFractory {

    /**
     * 获取已接种疫苗列表
     *
     * @param context
     * @param oResult
     */
    public static void getYimiaoList(final Context context, String pet_id, int page, final XCallback oResult) {
        // Asks for the vaccines already recorded for pet_id. page is sent as its decimal string,
        // so 2 is sent as "2".
        final TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_HAVE_YIMIAO_URL);
        tokenRequestParams.addBodyParameter("pet_id", pet_id);
        tokenRequestParams.addBodyParameter("page", "" + page);
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultPage xResultPage = XResultPage.fromJson(result, YiMiaoEntity.class);
                // Code 0 hands the whole page object to oResult. Code 5 gives neither a toast nor
                // onSuccess, and any other code toasts msg.
                if (xResultPage.code == 0) {
                    oResult.onSuccess(xResultPage);
                } else if (xResultPage.code != 5) {
                    XToastUtil.showToast(context, xResultPage.msg);
                }
            }

            // Network errors reach neither oResult nor the user; the caller only gets onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Called after success and failure alike, so callers should end their loading
                // state here.
                oResult.onFinished();
            }
        });
    }

    /**
     * 获取所有疫苗
     *
     * @param context
     * @param oResult
     */
    public static void getAllYimiaoSelect(final Context context, String pet_id, int page, final XCallback oResult) {
        // Follows the same flow as getYimiaoList against GET_ALL_YIMIAO_URL, with the same code
        // handling and the same callback contract.
        final TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_ALL_YIMIAO_URL);
        tokenRequestParams.addBodyParameter("pet_id", pet_id);
        tokenRequestParams.addBodyParameter("page", "" + page);
        XApi.get(context, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultPage xResultPage = XResultPage.fromJson(result, YiMiaoEntity.class);
                if (xResultPage.code == 0) {
                    oResult.onSuccess(xResultPage);
                } else if (xResultPage.code != 5) {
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
                oResult.onFinished();
            }
        });
    }

    /**
     * 编辑疫苗接种
     *
     * @param context
     * @param yiMiaoEntity
     */
    public static void editYiMiaoInfo(final Activity context, final YiMiaoEntity yiMiaoEntity) {
        final TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.EDIT_PET_YIMIAO_URL);
        // vaccin_time is concatenated into a String because body parameters go as text; the other
        // fields are sent as the entity's getters return them.
        tokenRequestParams.addBodyParameter("vaccin_time", "" + yiMiaoEntity.getVaccin_time());
        tokenRequestParams.addBodyParameter("key_id", yiMiaoEntity.getKey_id());
        tokenRequestParams.addBodyParameter("vaccin_id", yiMiaoEntity.getVaccin_id());
        tokenRequestParams.addBodyParameter("status_id", yiMiaoEntity.getStatus_id());
        tokenRequestParams.addBodyParameter("pet_id", yiMiaoEntity.getPet_id());
        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResult = new XResultNoData(result);
                if (xResult.code == 0) {
                    // After a success only an add closes the screen, and an edit leaves it open.
                    // In both cases the entity is posted so subscribers can update.
                    if (yiMiaoEntity.action == YiMiaoEntity.EVENT_ADD) {
                        context.finish();
                    }
                    EventBus.getDefault().post(yiMiaoEntity);
                }
                // The server message is shown whatever the code, so the user sees both
                // confirmations and rejections.
                XToastUtil.showToast(context, xResult.msg);
            }

            // Errors are silent and nothing is posted on the bus, so the screen stays as it was.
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
     * 删除疫苗接种
     *
     * @param context
     * @param yiMiaoEntity
     */
    public static void delete(final Context context, final YiMiaoEntity yiMiaoEntity) {
        final TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.DEL_YIMIAO_URL);
        // Only pet_id and vaccin_id are sent to identify the record to delete.
        tokenRequestParams.addBodyParameter("pet_id", yiMiaoEntity.getPet_id());
        tokenRequestParams.addBodyParameter("vaccin_id", yiMiaoEntity.getVaccin_id());
        XApi.post(context, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // action is set to EVENT_DEL before posting, so subscribers for this entity
                    // type can tell a delete from an add or edit. The context is then cast to
                    // Activity and finished, so callers must pass an Activity or a successful
                    // delete throws ClassCastException.
                    yiMiaoEntity.action = YiMiaoEntity.EVENT_DEL;
                    EventBus.getDefault().post(yiMiaoEntity);
                    ((Activity) context).finish();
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

            }
        });
    }
}
