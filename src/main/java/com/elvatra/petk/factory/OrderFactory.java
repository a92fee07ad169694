/*
 * Wraps the order and cart endpoints. Every method builds TokenRequestParams for one ConstHost
 * URL, issues an asynchronous XApi.get and parses the reply by code. Methods that take an
 * XCallback call onSuccess only for code 0. They also forward onFinished, so a nonzero code or a
 * network error shows up only as onFinished without onSuccess. deleteOrder and applyRefund take no
 * callback and act themselves, by toasting and, for refunds, closing the screen.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.mall.ApplyEntity;
import com.elvatra.petk.model.mall.FlyGoodsEntity;
import com.elvatra.petk.model.mall.OrderEntity;
import com.elvatra.petk.model.mall.OrderInfoEntity;
import com.elvatra.petk.model.mall.StoreEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.utils.XToastUtil;

import org.xutils.common.Callback;

public class OrderFactory {
/*订单列表*/
public static void getOrderList(final Activity activity, String status_id, final XCallback callback){
    TokenRequestParams params = new TokenRequestParams(ConstHost.ORDER_LIST_URL);
    params.addBodyParameter("status_id", status_id);
    XApi.get(activity, params, new Callback.CacheCallback<String>() {
        @Override
        public boolean onCache(String result) {
            // Parsed as a list of OrderEntity; the whole XResultList is passed on, not just its
            // items.
            XResultList<OrderEntity> xResultPage = XResultList.fromJson(result, OrderEntity.class);
            if(xResultPage.code == 0){
                callback.onSuccess(xResultPage);
            }
            // Returning false tells xUtils not to trust the cache, so the network request still
            // runs and onSuccess follows with fresh data.
            return false;
        }

        @Override
        public void onSuccess(String result) {
            XResultList<OrderEntity> xResultPage = XResultList.fromJson(result, OrderEntity.class);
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
    /*订单详情*/
    public static void getOrderInfo(final Activity activity, String order_number, final XCallback callback){
        TokenRequestParams params = new TokenRequestParams(ConstHost.ORDER_INFO_URL);
        // order_number is sent under the key "order_group_sn". Only the parsed OrderInfoEntity
        // reaches callback, not the wrapper.
        params.addBodyParameter("order_group_sn", order_number);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult xResult = XResult.fromJson(result, OrderInfoEntity.class);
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

    /*删除订单*/
    public static void deleteOrder(final Context activity, String ordrNum){
        TokenRequestParams params = new TokenRequestParams(ConstHost.DELETE_ORDER_URL);
        params.addBodyParameter("order_number", ordrNum);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if(resultNoData.code == 0){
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

    public static void getWuLiuInfo(Activity activity, String orderNum, final XCallback xCallback){
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_WULIU_URL);
        params.addBodyParameter("order_number", orderNum);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply for orderNum is parsed into a StoreEntity, and only that data object
                // reaches xCallback.
                XResult xResult = XResult.fromJson(result, StoreEntity.class);
                if(xResult.code == 0){
                    xCallback.onSuccess(xResult.data);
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

    public static void applyRefund(final Activity activity, ApplyEntity applyEntity){
        TokenRequestParams params = new TokenRequestParams(ConstHost.APPLY_MONEY_URL);
        // The order id, reason id and image URLs go out exactly as given, with no emptiness
        // checks.
        params.addBodyParameter("order_id", applyEntity.getOrder_id());
        params.addBodyParameter("reason_id", applyEntity.getReason_id());
        params.addBodyParameter("img_urls", applyEntity.getImg_urls());
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if(resultNoData.code == 0){
                    XToastUtil.showToast(activity, resultNoData.msg);
                    // On code 0 the toast is shown and then the activity finishes, so the screen
                    // closes itself after a successful request.
                    activity.finish();
                }else if(resultNoData.code != 5){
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

    /*飞到购物车跳转获取购物车数据*/
    public static void getFlyGoods(Activity activity, String address_id, String cartIds, final XCallback callback){
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_FLY_GOODS_URL);
        // cart_ids is always sent, but address_id only when non-empty. A null or empty address
        // sends just the cart ids.
        params.addBodyParameter("cart_ids", cartIds);
        if(!TextUtils.isEmpty(address_id)){
            params.addBodyParameter("address_id", address_id);
        }
        XApi.get(activity, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Typed as XResult<FlyGoodsEntity>, so callback receives a FlyGoodsEntity, not the
                // wrapper.
                XResult<FlyGoodsEntity> xResult = XResult.fromJson(result, FlyGoodsEntity.class);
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

}
