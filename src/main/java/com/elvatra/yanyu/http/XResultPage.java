/*
 * Parses one page of list data from the server with the shared XResult mapper, building the type
 * XResultPage<dataClass> so each entry of data.data comes out as a dataClass object.
 */
package com.elvatra.yanyu.http;

import java.io.IOException;
import java.util.List;

/**
 * 服务器返回的分页数据: {"code":0,"msg":"","data":{"page":1,"totalPages":3,"data":[...]}}.
 */
public class XResultPage<T> {

    public int code;
    public String msg;
    public DataBean<T> data;

    public static class DataBean<T> {
        /**
         * 当前页, 从 1 开始
         */
        public int page;
        /**
         * 总页数
         */
        public int totalPages;
        public List<T> data;
    }

    public static <T> XResultPage<T> fromJson(String json, Class<T> dataClass) {
        try {
            return XResult.MAPPER.readValue(json, XResult.MAPPER.getTypeFactory().constructParametricType(XResultPage.class, dataClass));
        } catch (IOException e) {
            // Any IOException during parsing becomes a result with XResult's parse-error code and
            // message, and data is left null.
            XResultPage<T> result = new XResultPage<>();
            result.code = XResult.CODE_PARSE_ERROR;
            result.msg = XResult.MSG_PARSE_ERROR;
            return result;
        }
    }
}
