/*
 * Wraps one server reply: an int code, a message and a typed data payload, which is one of the
 * other beans or a page of them.
 */
package com.valtavik.ordermanage.module.bean;

import com.valtavik.ordermanage.util.JsonUtils;

/**
 * 服务器的应答: code 0 is success, data the payload
 */
public class ResponseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Writes the whole reply, payload included, as JSON through JsonUtils, which makes logged
        // replies readable.
        return JsonUtils.toJson(this);
    }
}
