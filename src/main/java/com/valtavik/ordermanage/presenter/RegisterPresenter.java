/*
 * Shows loading and sends the mobile, password and device id to the model. The RegisterView then
 * gets the parsed RegisterBean on code 0, the server's message text on any other code, and a
 * connInterrupt string on transport failure.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.RegisterBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.RegisterView;
import com.google.gson.reflect.TypeToken;

/**
 * Logs in through the model's login call and reports the result to a RegisterView.
 */
public class RegisterPresenter extends BasePresenter{
    private RegisterView view;

    public RegisterPresenter(RegisterView view) {
        getModel();
        this.view = view;
    }

    public void login(String mobile, String password, String deviceId) {
        view.showLoading();
        model.login(mobile, password, deviceId, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                // Loading is hidden before parsing, so every reply clears it first, whatever its
                // code.
                view.hideLoading();
                String json = (String) result;
                System.out.println("LoginPresenter.onComplete----" + json);
                ResponseBean<RegisterBean> responseBean= JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<RegisterBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    view.showLoginSuccess(responseBean.getData());
                } else {
                    view.showMessage(responseBean.getMessage());
                }
            }

            @Override
            public void onFailure(Object result) {
                // Here the string is shown before loading is hidden, the opposite order to
                // onSuccess.
                view.showCode(R.string.connInterrupt);
                view.hideLoading();
            }
        });
    }


}
