package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.RegisterBean;

/**
 * 描述:注册界面
 */

public interface RegisterView extends BaseView{

    /**
     * Receives the account returned by a successful login.
     */
    void showLoginSuccess(RegisterBean user);
}
