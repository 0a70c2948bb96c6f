/*
 * Callback pair carrying an untyped result payload for success or failure.
 */
package com.valtavik.ordermanage.module.listener;

/**
 * 描述:请求结果在UI界面回调的接口
 */
public interface ObjectCallback {


    public void onSuccess(Object o);

    public void onFailure(Object o);
}
