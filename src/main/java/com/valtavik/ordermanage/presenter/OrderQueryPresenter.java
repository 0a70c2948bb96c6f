/*
 * Adds order search and service-type loading to OrderPresenter for a ServiceTypeView. queryOrders
 * shows loading, passes key and time straight to queryHmOrder and shows the page on code 0.
 * loadServiceTypes runs without loading and updates the view only on success.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.bean.ServiceTypeBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.ServiceTypeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Extends OrderPresenter and passes the same view to super, so inherited loaders such as
 * loadUnreadCount also report to this ServiceTypeView.
 */
public class OrderQueryPresenter extends OrderPresenter {
    /**
     * Holds the same object that was passed to super, typed as ServiceTypeView so the search and
     * service-type calls reach it.
     */
    private ServiceTypeView view;

    public OrderQueryPresenter(ServiceTypeView view) {
        super(view);
        this.view = view;
    }

    public void queryOrders(String userId, int currentPage, String key, String time) {
        System.out.println("queryOrder-----" + key + "/" + time);
        view.showLoading();
        // Same model call as loadTodayOrders, but with a caller-supplied key and time instead of
        // an empty key and "day".
        model.queryHmOrder(userId,currentPage, key, time, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("queryOrder.onComplete----" + json);
                ResponseBean<OrderPageBean> responseBean= JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<OrderPageBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    OrderPageBean orderPageBean = responseBean.getData();
                    view.showOrderDatas(orderPageBean.getDatas(), orderPageBean.getTotalPages(),
                            orderPageBean.getTotalRecords());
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

    public void loadServiceTypes() {
        // No loading is shown, and failures or non-zero codes leave the view unchanged.
        model.queryServiceType(new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("getSevicetype.onComplete----" + json);
                ResponseBean<List<ServiceTypeBean>> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<List<ServiceTypeBean>>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    System.out.println(responseBean.getData() == null);
                    // The data list is passed even when null; the line above only prints whether
                    // it is.
                    view.showServiceTypes(responseBean.getData());
                }
            }

            @Override
            public void onFailure(Object result) {

            }
        });
    }

    /**
     * Private, so it is separate from OrderPresenter's showMessage, which inherited methods keep
     * using; both hide loading before the message.
     */
    private void showMessage(int messageId) {
        view.hideLoading();
        view.showCode(messageId);
    }
}
