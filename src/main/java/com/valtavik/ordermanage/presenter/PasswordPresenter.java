/*
 * Resets a password by mobile number for a SimpleView: sendCode asks the model to send an SMS
 * code, and updatePassword sends the number, new password and code. Fixed string resources go
 * through showMessage, while a server refusal of the update shows the reply's own text through
 * showError; both helpers also hide loading.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.SimpleView;
import com.google.gson.reflect.TypeToken;

public class PasswordPresenter extends BasePresenter {
    private SimpleView view;

    public PasswordPresenter(SimpleView view) {
        getModel();
        this.view = view;
    }

    public void sendCode(String mobile) {
        // Passes 3 as the second sendSms argument, where UserPresenter.sendVerifyCode passes 2; no
        // loading is shown, though a failure still hides it through showMessage.
        model.sendSms(mobile, 3, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<Object> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // Success only tells the view the code was sent; no message or loading change
                    // follows.
                    view.showCodeSent();
                } else {
                    showMessage(R.string.getCodeFailure);
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.getCodeFailure);
            }
        });
    }


    public void updatePassword(String mobile, String newPassword, String verificationCode) {
        view.showLoading();
        model.updatePassword(mobile, newPassword,verificationCode, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    view.showPasswordUpdated();
                    showMessage(R.string.updatePasswordSuccess);
                } else {
                    // Uses the server's message text rather than a fixed resource, while a
                    // transport failure below gets updatePasswordFailure.
                    showError(responseBean.getMessage());
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.updatePasswordFailure);
            }
        });
    }

    private void showMessage(int messageId) {
        view.showCode(messageId);
        view.hideLoading();
    }

    private void showError(String message) {
        view.showMessage(message);
        view.hideLoading();
    }
}
