package com.elvatra.yanyu.http;

/**
 * 请求结果回调: onSuccess 只在成功时调用, onFinished 在请求结束时调用.
 */
public interface XCallback<T> {

    void onSuccess(T result);

    void onFinished();
}
