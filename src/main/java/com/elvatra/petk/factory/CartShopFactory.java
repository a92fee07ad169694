/*
 * Static helpers for shopping-cart requests. Each one builds TokenRequestParams for one ConstHost
 * URL, adds form fields and sends them through XApi with an inline callback that parses the reply.
 * Where a caller passes an XCallback, a code of 0 hands it the parsed result. Deleting goods,
 * adding goods and a successful order submission also post a CART_NUM_UPDATE EventEntity on the
 * default EventBus, so subscribers can refresh cart counts. Most methods forward onFinished so
 * callers can end a loading state, and the error and cancel handlers are empty.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.app.Dialog;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.mall.CartEntity;
import com.elvatra.petk.model.mall.ShopCartNumEntity;
import com.elvatra.petk.model.mall.SubmitOrderEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.CustomDialogUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * 购物车
 */
public class CartShopFactory {

    /**
     * 获取购物车商品数量
     *
     * @param activity
     * @param callback
     */
    public static void getCartNum(Activity activity, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.GET_CART_NUM_URL);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply's data is read as a ShopCartNumEntity. Non-zero codes are dropped
                // without any toast, unlike addReduceCartNum.
                XResult<ShopCartNumEntity> xResult = XResult.fromJson(result, ShopCartNumEntity.class);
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
                // xUtils calls onFinished after success, error or cancel, so the caller is told
                // the request ended even when onSuccess never reached it.
                callback.onFinished();
            }
        });
    }

    /**
     * 添加减少商品
     *
     * @param activity
     * @param cart_id
     * @param type_id
     * @param callback
     */
    public static void addReduceCartNum(final Activity activity, String cart_id, String type_id, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.ADD_REDUCE_NUM_URL);
        params.addBodyParameter("cart_id", cart_id);
        params.addBodyParameter("type_id", type_id);
        XApi.post(activity, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply is parsed without a data type, so the whole XResultNoData is passed to
                // the caller rather than a data field.
                XResultNoData xResult = new XResultNoData(result);
                if (xResult.code == 0) {
                    callback.onSuccess(xResult);
                } else {
                    // On a non-zero code, the server's msg is shown as a toast and onSuccess is
                    // skipped, though onFinished still fires.
                    XToastUtil.showToast(activity, xResult.msg);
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
                callback.onFinished();
            }
        });
    }

    /**
     * 删除购物车中的商品
     *
     * @param activity
     * @param cart_ids
     */
    public static void deleteCartGoods(Activity activity, String cart_ids) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.DELETE_GOODS_URL);
        params.addBodyParameter("cart_ids", cart_ids);
        // The loading dialog appears before the request is sent. It is dismissed only in
        // onFinished, which covers success, error and cancel alike.
        final Dialog dialog = CustomDialogUtil.showLoadDialog(activity, "正在删除");
        XApi.post(activity, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResultNoData xResult = new XResultNoData(result);
                // This method takes no callback, so the EventBus post is the only sign that the
                // deletion worked. A non-zero code shows nothing.
                if (xResult.code == 0) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = Const.CART_NUM_UPDATE;
                    EventBus.getDefault().post(eventEntity);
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
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交订单
     *
     * @param activity
     * @param address
     * @param payId
     * @param cart_ids
     * @param callback
     */
    public static void submitOrder(final Activity activity, String address, String payId, String cart_ids, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.SUBMIT_ORDER_URL);
        // The field names differ from the parameters: cart_ids is sent as carts and address as
        // address_id.
        params.addBodyParameter("carts", cart_ids);
        params.addBodyParameter("address_id", address);
        params.addBodyParameter("pay_id", payId);
        XApi.post(activity, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                XResult<SubmitOrderEntity> xResult = XResult.fromJson(result, SubmitOrderEntity.class);
                // The caller receives the SubmitOrderEntity first, and then CART_NUM_UPDATE is
                // posted so cart counts can be refreshed.
                if (xResult.code == 0) {
                    callback.onSuccess(xResult.data);
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = Const.CART_NUM_UPDATE;
                    EventBus.getDefault().post(eventEntity);
                } else if (xResult.code != 5) {
                    XToastUtil.showToast(activity, xResult.msg);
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
                callback.onFinished();
            }
        });
    }

    /**
     * 根据id获取购物车商品信息得到商品总价
     *
     * @param activity
     * @param cart_ids
     * @param callback
     */
    public static void getCartMoney(Activity activity, String cart_ids, final XCallback callback) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.CART_TOTAL_MONEY_URL);
        params.addBodyParameter("cart_ids", cart_ids);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The totals come back as a CartEntity in data. cart_ids is sent as one string,
                // exactly as the caller built it.
                XResult<CartEntity> xResult = XResult.fromJson(result, CartEntity.class);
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
                callback.onFinished();
            }
        });
    }

    /**
     * 添加购物车
     *
     * @param activity
     * @param goodsId
     * @param number
     * @param specs
     */
    public static void addShopCart(final Activity activity, String goodsId, String number, String specs) {
        TokenRequestParams params = new TokenRequestParams(ConstHost.ADD_SHOP_CART_URL);
        params.addBodyParameter("good_id", goodsId);
        params.addBodyParameter("number", number);
        params.addBodyParameter("specs", specs);
        XApi.get(activity, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // There is no caller callback here. Success is signalled only through
                // CART_NUM_UPDATE, and the server's msg is toasted on both branches, so the user
                // sees feedback either way.
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = Const.CART_NUM_UPDATE;
                    EventBus.getDefault().post(eventEntity);
                    XToastUtil.showToast(activity, xResultNoData.msg);
                } else {
                    XToastUtil.showToast(activity, xResultNoData.msg);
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
