/*
 * Wraps the xUtils HTTP calls. get turns on response caching only for cache-aware callbacks, and
 * both methods return the xUtils handle used to cancel the request.
 */
package com.elvatra.yanyu.http;

import android.content.Context;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求: GET / POST, 返回可取消的请求.
 */
public class XApi {

    /**
     * CacheCallback 的 GET 请求结果在本地保留 7 天, 下次请求时 onCache 先收到保存的结果.
     */
    private static final long CACHE_MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    public static Callback.Cancelable get(Context context, RequestParams params, Callback.CommonCallback<String> callback) {
        if (callback instanceof Callback.CacheCallback) {
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms; plain callbacks get no cache setting.
            params.setCacheMaxAge(CACHE_MAX_AGE);
        }
        return x.http().get(params, callback);
    }

    public static Callback.Cancelable post(Context context, RequestParams params, Callback.CommonCallback<String> callback) {
        return x.http().post(params, callback);
    }
}
