package com.elvatra.yanyu.http;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * 服务器返回: {"code":0,"msg":"","data":{...}}, data 为一个对象.
 * code 0 成功, 5 不提示, 其他显示 msg.
 */
public class XResult<T> {

    /**
     * Unknown keys are skipped, since one reply may be read into two shapes; model fields are
     * filled directly or through their setters.
     */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    /**
     * Set on a reply that can't be read, which callers then show like any server message.
     */
    static final int CODE_PARSE_ERROR = -1;
    static final String MSG_PARSE_ERROR = "数据解析失败";

    public int code;
    public String msg;
    public T data;

    public static <T> XResult<T> fromJson(String json, Class<T> dataClass) {
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructParametricType(XResult.class, dataClass));
        } catch (IOException e) {
            XResult<T> result = new XResult<>();
            result.code = CODE_PARSE_ERROR;
            result.msg = MSG_PARSE_ERROR;
            return result;
        }
    }
}
