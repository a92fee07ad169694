/*
 * Wraps the mall catalog, cart, address and search HTTP endpoints as static calls. Each call
 * builds a request on a ConstHost URL, sends it through XApi and parses the JSON reply into
 * XResult, XResultList, XResultPage or XResultNoData. Reads that get code 0 hand either the parsed
 * data or the whole wrapper to the caller's XCallback. Writes take no callback; they show the
 * server message, post an EventBus event or finish the Activity. Calls with a cache callback can
 * reach the caller's onSuccess twice. Every onError and onCancelled body is empty, so a failure
 * shows up only as onFinished, in the calls that forward it.
 */
package com.elvatra.petk.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.model.mall.AddressEntity;
import com.elvatra.petk.model.mall.AdvEntity;
import com.elvatra.petk.model.mall.CartEntity;
import com.elvatra.petk.model.mall.GoodsInfoEntity;
import com.elvatra.petk.model.mall.HotSearchEntity;
import com.elvatra.petk.model.mall.MallAFilterEntity;
import com.elvatra.petk.model.mall.MallListEntity;
import com.elvatra.petk.model.mall.ShopCartEntity;
import com.elvatra.petk.model.mall.StoreEntity;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 首页
 */
public class MallMainFactory {

    /**
     * Fetches the banners for one category and passes only the AdvEntity list to
     * callback.onSuccess, not the wrapper. Any code other than 0 or 5 shows the server message as
     * a toast, and code 5 shows nothing.
     */
    public static void getMallBanner(final Activity activity, String type_id, final XCallback callback) {
        RequestParams requestParams = new RequestParams(ConstHost.GET_MALL_BANNER_URL);
        requestParams.addBodyParameter("type_id", type_id);
        // With a CacheCallback, xUtils can hand a stored response to onCache before the network
        // reply arrives.
        XApi.get(activity, requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // The cached JSON is parsed and checked exactly as in onSuccess, so cached and
                // fresh replies reach the caller the same way.
                XResultList<AdvEntity> xResultList = XResultList.fromJson(result, AdvEntity.class);
                if (xResultList.code == 0) {
                    callback.onSuccess(xResultList.data);
                }else if(xResultList.code != 5) {
                    XToastUtil.showToast(activity, xResultList.msg);
                }
                // Returning false tells xUtils not to trust the cache, so the network request
                // still runs. The caller can therefore get onSuccess twice, first with cached
                // banners and then with fresh ones.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultList<AdvEntity> xResultList = XResultList.fromJson(result, AdvEntity.class);
                if (xResultList.code == 0) {
                    callback.onSuccess(xResultList.data);
                }else if(xResultList.code != 5) {
                    XToastUtil.showToast(activity, xResultList.msg);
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
                // xUtils calls onFinished after success, error or cancellation alike. It is
                // forwarded here because it is the caller's only signal when the request fails.
                callback.onFinished();
            }
        });
    }

    /**
     * 商城列表
     * @param type_id   分类ID
     * @param sort      排序ID
     * @param option_id 选项ID
     * @param page      页数
     */
    public static void getMallList(final Activity activity, String type_id, String sort, String option_id,
                                   int page, final XCallback callback) {
        // Builds a paged catalog query. All four values go in as body parameters on a GET.
        RequestParams requestParams = new RequestParams(ConstHost.GET_MALL_LIST_URL);
        requestParams.addBodyParameter("type_id", type_id);
        requestParams.addBodyParameter("sort_id", sort);
        // The int page is sent as a decimal string, so page 3 becomes "3".
        requestParams.addBodyParameter("page", "" + page);
        // option_id is passed through as one string under the key option_ids, so any joining of
        // several options is the caller's job.
        requestParams.addBodyParameter("option_ids", option_id);
        XApi.get(activity, requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                XResultPage<MallListEntity> xResultPage = XResultPage.fromJson(result, MallListEntity.class);
                if (xResultPage.code == 0) {
                    // Unlike getMallBanner, the whole XResultPage wrapper is passed rather than
                    // its data. A non-zero code leads to no callback and no toast, in both the
                    // cache and network paths.
                    callback.onSuccess(xResultPage);
                }
                // As in getMallBanner, returning false keeps the network request going after a
                // cache hit, so one page can be delivered twice.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultPage<MallListEntity> xResultPage = XResultPage.fromJson(result, MallListEntity.class);
                if (xResultPage.code == 0) {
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

    /**
     * 商品详细
     * @param goodId    商品ID
     */
    public static void getGoodsInfo(final Activity activity, String goodId, final XCallback callback) {
        // Catalog reads such as this one use plain RequestParams. The cart, address and search
        // calls below use TokenRequestParams.
        RequestParams requestParams = new RequestParams(ConstHost.GET_GOODS_INFO_URL);
        requestParams.addBodyParameter("good_id", goodId);
        XApi.get(activity, requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // The reply holds a single object, so it is parsed with XResult, and only its
                // GoodsInfoEntity data goes to the caller.
                XResult<GoodsInfoEntity> xResult = XResult.fromJson(result, GoodsInfoEntity.class);
                if (xResult.code == 0) {
                    callback.onSuccess(xResult.data);
                }
                // Returning false means a cached detail is shown at once and then replaced by the
                // network copy when that arrives.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResult<GoodsInfoEntity> xResult = XResult.fromJson(result, GoodsInfoEntity.class);
                if (xResult.code == 0) {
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

    /**
     * 添加商品到购物车
     * @param good_id   商品ID
     * @param num       数量
     * @param specs     规格ID
     */
    public static void addShopCart(final Activity activity, String good_id, String num, String specs) {
        // Sent as a POST with no caller callback. The only feedback is a toast of the server
        // message on code 0.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.ADD_SHOP_CART_URL);
        tokenRequestParams.addBodyParameter("good_id", good_id);
        // The quantity arrives already as a string and is sent under the key number, not num.
        tokenRequestParams.addBodyParameter("number", num);
        tokenRequestParams.addBodyParameter("specs", specs);
        // The other codes, errors and cancellation all end silently, because every other callback
        // body here is empty.
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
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

    /**
     * 查看规格库存
     * @param goods_id  商品ID
     * @param specs     规格id
     */
    public static void lookStockNum(final Activity activity, String goods_id, String specs, final XCallback
            callback) {
        // This is the only call in the file that uses addParameter instead of addBodyParameter for
        // its values.
        TokenRequestParams requestParams = new TokenRequestParams(ConstHost.LOOK_STORE_URL);
        requestParams.addParameter("goods_id", goods_id);
        requestParams.addParameter("specs", specs);
        XApi.get(activity, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parses a single StoreEntity for the given goods and spec. A non-zero code gives
                // the caller no onSuccess, only onFinished.
                XResult<StoreEntity> xResult = XResult.fromJson(result, StoreEntity.class);
                if (xResult.code == 0) {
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

    /**
     * 查看购物车的列表
     */
    public static void getShopCartList(final Activity activity, final XCallback callback) {
        // Sends no parameters of its own. The reply is one ShopCartEntity object, not a list.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.SHOP_CART_LIST_URL);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Uses a plain CommonCallback, so unlike the catalog reads there is no cache pass
                // and onSuccess can fire at most once.
                XResult<ShopCartEntity> xResult = XResult.fromJson(result, ShopCartEntity.class);
                if (xResult.code == 0) {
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

    /**
     * 购物车订单购物车总计金额
     * @param cart_ids  购物车ID
     */
    public static void getCartMoney(final Activity activity, String cart_ids, final XCallback callback) {
        // cart_ids is sent as one string, so any joining of several selected cart ids is the
        // caller's job.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.CART_TOTAL_MONEY_URL);
        tokenRequestParams.addBodyParameter("cart_ids", cart_ids);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The total comes back as one CartEntity, and only its data is handed on.
                XResult<CartEntity> xResult = XResult.fromJson(result, CartEntity.class);
                if (xResult.code == 0) {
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

    /**
     * 删除地址
     * @param address_id   地址ID
     */
    public static void deleteAddress(final Activity activity, String address_id) {
        // The delete is issued as a GET with no caller callback.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.DELETE_ADDRESS_URL);
        tokenRequestParams.addBodyParameter("address_id", address_id);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // On code 0 only the server message is toasted. No event is posted, unlike
                // setDefaultAddress, so refreshing any list is up to the caller.
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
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

    /**
     * 修改地址和新增地址
     */
    public static void editAddress(final Activity activity, final AddressEntity addressEntity) {
        // One endpoint handles both adding and editing, and the address entity is sent field by
        // field.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.EDIT_ADDRESS_URL);
        tokenRequestParams.addBodyParameter("mobile", addressEntity.getMobile());
        tokenRequestParams.addBodyParameter("name", addressEntity.getName());
        tokenRequestParams.addBodyParameter("post_code", addressEntity.getPost_code());
        tokenRequestParams.addBodyParameter("town_profile", addressEntity.getTown_profile());
        // TextUtils.isEmpty treats null and "" alike, so the address_id key is left out in both
        // cases. The server can tell a new address from an edit only by whether this key is
        // present.
        if(!TextUtils.isEmpty(addressEntity.getAddress_id())) {
            tokenRequestParams.addBodyParameter("address_id", addressEntity.getAddress_id());
        }
        tokenRequestParams.addBodyParameter("area_id", addressEntity.getArea_id());
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
                    // Posts the submitted entity itself on EventBus, so subscribers get the local
                    // values rather than anything from the reply. The Activity is then finished,
                    // and only on success.
                    EventBus.getDefault().post(addressEntity);
                    activity.finish();
                }else if(xResultNoData.code != 5) {
                    XToastUtil.showToast(activity, xResultNoData.msg);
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

    /**
     * 设置默认地址
     * @param address_id    地址ID
     */
    public static void setDefaultAddress(final Activity activity, String address_id) {
        // Sent as a POST with no caller callback and no toast on either outcome.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.SET_DEFAULT_URL);
        tokenRequestParams.addBodyParameter("address_id", address_id);
        XApi.post(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // On success a new EventEntity with type Const.ADDRESS_LIST_TYPE is broadcast,
                    // so subscribers that filter on that type can reload. Failures post nothing.
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = Const.ADDRESS_LIST_TYPE;
                    EventBus.getDefault().post(eventEntity);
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

    /**
     * 显示用户地址列表
     */
    public static void getAddressList(final Activity activity, final XCallback callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_ADDRESS_LIST_URL);
        // Cached like the catalog reads, so the address list can reach the caller twice, once from
        // cache and once from the network.
        XApi.get(activity, tokenRequestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // The raw, untyped XResultList wrapper is passed whole, so the caller gets its
                // data as AddressEntity items without a typed list.
                XResultList xResultPage = XResultList.fromJson(result, AddressEntity.class);
                if (xResultPage.code == 0) {
                    callback.onSuccess(xResultPage);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                XResultList xResultPage = XResultList.fromJson(result, AddressEntity.class);
                if (xResultPage.code == 0) {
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

    /**
     * 商品选项列表
     * @param type    分类的ID
     */
    public static void getProductOptions(final Activity activity, String type, final XCallback callback) {
        // Uses a plain RequestParams and a CommonCallback with no cache pass.
        RequestParams requestParams = new RequestParams(ConstHost.MALL_PRODUCT_OPTION);
        requestParams.addBodyParameter("type_id", type);
        XApi.get(activity, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole raw XResultList of MallAFilterEntity is passed on.
                XResultList xResultList = XResultList.fromJson(result, MallAFilterEntity.class);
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

            // The caller's onFinished is not called here, so a failed or non-zero reply leaves the
            // caller with no signal at all.
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取搜索关键字
     */
    public static void getSearchKey(final Activity activity, String typeId, final XCallback callback) {
        // Uses TokenRequestParams even though it only reads hot search keywords for a category.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_HOT_SEARCH_URL);
        tokenRequestParams.addBodyParameter("type_id", typeId);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only the HotSearchEntity list goes to the caller. Non-zero codes are dropped
                // without a toast.
                XResultList<HotSearchEntity> xResultList = XResultList.fromJson(result, HotSearchEntity.class);
                if (xResultList.code == 0) {
                    callback.onSuccess(xResultList.data);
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
     * 搜索关键字查询商品
     * @param typeId    大分类ID
     * @param search    关键字
     * @param sort      排序id
     * @param page      页数
     */
    public static void getSearchGoods(final Activity activity, String typeId, String search, String sort, int page,
                                      final XCallback callback) {
        // Keyword search over one top-level category, sorted and paged like getMallList, but with
        // no option filter.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(ConstHost.GET_SEARCH_URL);
        tokenRequestParams.addBodyParameter("search_key", search);
        // The page is turned into a string here too, so page 1 is sent as "1".
        tokenRequestParams.addBodyParameter("page", page + "");
        tokenRequestParams.addBodyParameter("type_id", typeId);
        tokenRequestParams.addBodyParameter("sort_id", sort);
        XApi.get(activity, tokenRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as pages of MallListEntity, the same item type as
                // getMallList, so both results can feed the same list. The raw wrapper is passed
                // whole.
                XResultPage xResultList = XResultPage.fromJson(result, MallListEntity.class);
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

}
