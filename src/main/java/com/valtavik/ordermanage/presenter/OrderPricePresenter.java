/*
 * Sends an order's new status and price through the model's acceptCompStatus call and, on code 0,
 * passes the order id, status and price back to a PaymentView.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.PaymentView;
import com.google.gson.reflect.TypeToken;

public class OrderPricePresenter extends BasePresenter{
    private PaymentView view;

    public OrderPricePresenter(PaymentView view) {
        getModel();
        this.view = view;
    }

    public void updateOrderPrice(final String orderId, final double price, final int status) {
        view.showLoading();
        // OrderPresenter.confirmOrder makes the same call with -1; here the caller's price fills
        // that argument.
        model.acceptCompStatus(orderId, status, price, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                ResponseBean responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    view.showPayment(orderId, status, price);
                    // Loading is hidden here and again in showMessage before the success message.
                    view.hideLoading();
                    showMessage(R.string.operationSuccess);
                } else {
                    showMessage(R.string.operationFailure);
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.operationFailure);
            }
        });
    }

    /**
     * Every failure path, and the success path, end here.
     */
    private void showMessage(int messageId) {
        view.showCode(messageId);
        view.hideLoading();
    }
}
