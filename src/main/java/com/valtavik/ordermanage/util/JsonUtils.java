/*
 * Converts objects to JSON and turns server responses with code, message and data fields into
 * typed objects, using one shared Gson instance. parseResponse reads the raw text with org.json
 * first, rewrites failed or data-less responses into a ResponseBean with null data, and only then
 * gives the text to Gson.
 */
package com.valtavik.ordermanage.util;

import android.text.TextUtils;

import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static final Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Null fields are written out, dates use one fixed pattern, and characters such as < and &
        // are not escaped.
        gson = gsonBuilder.serializeNulls()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .disableHtmlEscaping()
                .create();
    }

    public static String toJson(Object obj) {
        String s = "";
        try {
            // A null object or any serialization failure gives an empty string, not null.
            s = obj == null ? "" : gson.toJson(obj);
        } catch (Exception e) {

        }
        return s;
    }

    public static <T> T parseResponse(String json, Type resultType) {
        T t = null;
        String s = json;
        try {
            JSONObject root = new JSONObject(json);
            // A missing or non-numeric code reads as -1, so it takes the error path.
            int statusCode = root.optInt("code", -1);

            // A failed status or a missing "data" field is turned into an error response with no data
            if (statusCode != 0) {
                s = buildErrorJson(root, statusCode);
            } else {
                // The -100 fallback marks data as missing or not numeric. Together with an empty
                // optString it catches a missing field or an empty string. For example,
                // {"code":0,"data":""} becomes code 0, the response's message, and null data.
                int dataNumber = root.optInt("data", -100);
                String data = root.optString("data");
                if (TextUtils.isEmpty(data) && dataNumber == -100) {
                    s = buildErrorJson(root, statusCode);
                }
            }

            t = gson.fromJson(s, resultType);
        } catch (JSONException ex) {
            // Text that is not valid JSON ends here with code -1 and null data. So does an error
            // response with no message, because getString then throws.
            ResponseBean<?> temp = new ResponseBean<>();
            temp.setCode(-1);
            temp.setMessage("数据异常");
            temp.setData(null);
            t = gson.fromJson(temp.toString(), resultType);
        }

        return t;
    }

    private static String buildErrorJson(JSONObject jsonObject, int statusCode) throws JSONException {
        String msg = jsonObject.getString("message");
        ResponseBean<?> temp = new ResponseBean<>();
        temp.setCode(statusCode);
        temp.setMessage(msg);
        temp.setData(null);
        return gson.toJson(temp);
    }
}
