package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.RegisterBean;

/**
 * 描述:注册界面
 */

public interface RegisterFlowView extends BaseView {


    /**
     * Paired with hideSending; every send that shows this must end with a hide on both success and
     * error.
     */
    void showSending();

    void showRegisterError(String message);


    void hideSending();

    void showRegisterSuccess();

    void showRegisterResult(RegisterBean registerBean);
}
