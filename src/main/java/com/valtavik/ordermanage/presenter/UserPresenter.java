/*
 * Handles account registration, profile loading and updating, and the verification SMS for a
 * RegisterFlowView. Each call hands the model an ObjectCallback, parses the JSON reply into a
 * ResponseBean and treats code 0 as success. Server refusals in registerUser and sendVerifyCode
 * show the reply's own message text. loadUserInfo, updateUser and every transport failure show a
 * fixed string resource through showMessage, and both helpers hide loading.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.RegisterBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.RegisterFlowView;
import com.google.gson.reflect.TypeToken;

public class UserPresenter extends BasePresenter {
    private RegisterFlowView view;

    public UserPresenter(RegisterFlowView view) {
        getModel();
        this.view = view;
    }

    public void registerUser(RegisterBean registerInfo, String verifyCode) {
        view.showLoading();
        // The registration data is serialised to a JSON string here, while updateUser passes its
        // RegisterBean to the model unconverted.
        String params = JsonUtils.toJson(registerInfo);
        System.out.println("params = " + params);
        model.addCompUser(params, verifyCode, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                ResponseBean responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // On success the view is told of the new account before loading is
                    // hidden.
                    view.showRegistered();
                    view.hideLoading();
                } else {
                    // The server's message goes to the view's register-specific error call instead
                    // of showError.
                    view.showRegisterError(responseBean.getMessage());
                    view.hideLoading();
                }
                // The reply is printed after the view is updated, on both paths.
                System.out.println("result = " + json);
            }

            @Override
            public void onFailure(Object result) {
                // A transport failure gives the fixed registerFailure string, not a server
                // message.
                showMessage(R.string.registerFailure);
            }
        });
    }

    public void loadUserInfo(String userId) {
        view.showLoading();
        // Only the user id is sent; on code 0 the parsed RegisterBean goes to the view.
        model.queryCompUserById(userId, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<RegisterBean> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<RegisterBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // Success bypasses showMessage, so loading is hidden right after the view gets
                    // the data.
                    view.showUserInfo(responseBean.getData());
                    view.hideLoading();
                } else {
                    showMessage(R.string.loadDataErr);
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.loadDataErr);
            }
        });
    }

    public void updateUser(RegisterBean registerBean) {
        view.showLoading();
        model.updateCompUser(registerBean, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                ResponseBean<Object> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // The success path ends with showUserUpdated, after loading is hidden.
                    showMessage(R.string.updateUserSuccess);
                    view.showUserUpdated();
                } else {
                    showMessage(R.string.updateUserFailure);
                }
                System.out.println("result = " + json);
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.updateUserFailure);
            }
        });
    }

    public void sendVerifyCode(String mobile) {
        // Passes 2 as the second sendSms argument, where PasswordPresenter.sendCode passes 3; no
        // loading is shown before the request.
        model.sendSms(mobile, 2, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<Object> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // On success loading is left untouched, since this request never showed it.
                    view.showCodeSent();
                } else {
                    showError(responseBean.getMessage());
                }

            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.getCodeFailure);
            }
        });
    }

    private void showMessage(int messageId) {
        view.showCode(messageId);
        view.hideLoading();
    }

    /**
     * Shows text from the server rather than a resource id.
     */
    private void showError(String message) {
        view.showMessage(message);
        view.hideLoading();
    }
}
