/*
 * Extends BaseView with the outcomes of registration and account steps, each reported through its
 * own method, plus a message for failures.
 */
package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.RegisterBean;

/**
 * 描述:注册界面
 */

public interface RegisterFlowView extends BaseView {


    /**
     * The account is registered.
     */
    void showRegistered();

    void showRegisterError(String message);


    void showUserUpdated();

    void showCodeSent();

    void showUserInfo(RegisterBean registerBean);
}
