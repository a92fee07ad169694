/*
 * Parses the reply with org.json instead of the mapper and keeps data as a raw object that the
 * caller reads field by field.
 */
package com.elvatra.yanyu.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的 data 不对应实体类时使用: data 为 JSONObject (没有 data 时为空对象).
 */
public class XResultNoData {

    public int code;
    public String msg;
    public JSONObject data;

    public XResultNoData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when code is missing or not a number, which takes the parse-error
            // path; msg and data are optional.
            code = jsonObject.getInt("code");
            msg = jsonObject.optString("msg");
            data = jsonObject.optJSONObject("data");
        } catch (JSONException e) {
            code = XResult.CODE_PARSE_ERROR;
            msg = XResult.MSG_PARSE_ERROR;
        }
        // Runs after both success and failure, so data is never null, even when "data" was absent,
        // null or not an object.
        if (data == null) {
            data = new JSONObject();
        }
    }
}
