/*
 * Common view contract for loading state, messages and error-code-driven layouts.
 */
package com.valtavik.ordermanage.view;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    /**
     * 根据错误码，展现不同的布局
     */
    void showCode(int code);
}
