package com.valtavik.ordermanage.view;

/**
 * 描述:只包含通用功能的
 */

public interface SimpleView extends BaseView {

    /**
     * A verification code was sent.
     */
    void showCodeSent();

    void showPasswordUpdated();

}
