/*
 * Reads the list form of the reply with the same mapper and parse-error values as XResult. The
 * generic type is built from dataClass, so each list element becomes a dataClass object.
 */
package com.elvatra.yanyu.http;

import java.io.IOException;
import java.util.List;

/**
 * 服务器返回: {"code":0,"msg":"","data":[...]}, data 为列表.
 */
public class XResultList<T> {

    public int code;
    public String msg;
    public List<T> data;

    public static <T> XResultList<T> fromJson(String json, Class<T> dataClass) {
        try {
            // Unreadable JSON yields the parse-error code and message with null data, so callers
            // must check code before using data.
            return XResult.MAPPER.readValue(json, XResult.MAPPER.getTypeFactory().constructParametricType(XResultList.class, dataClass));
        } catch (IOException e) {
            XResultList<T> result = new XResultList<>();
            result.code = XResult.CODE_PARSE_ERROR;
            result.msg = XResult.MSG_PARSE_ERROR;
            return result;
        }
    }
}
