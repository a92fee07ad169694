/*
 * Reads the token once, when the params are built, and sends it as a "token" parameter; a later
 * login or logout does not change params already made.
 */
package com.elvatra.yanyu.http;

import com.elvatra.yanyu.factory.UserInfoFactory;

import org.xutils.http.RequestParams;

/**
 * 带登录用户 token 的请求参数; 未登录时不加 token.
 */
public class TokenRequestParams extends RequestParams {

    public TokenRequestParams(String uri) {
        super(uri);
        String token = UserInfoFactory.getUserInfo().token;
        if (token != null) {
            addParameter("token", token);
        }
    }
}
