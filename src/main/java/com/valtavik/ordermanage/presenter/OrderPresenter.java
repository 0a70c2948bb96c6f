/*
 * Drives the order list screen through an OrderListView: confirming and forwarding orders, and
 * loading bound partners, today's orders and the unread count. Each method calls one model
 * operation with an ObjectCallback, parses the JSON reply into a ResponseBean and treats code 0 as
 * success. Confirm and forward report the order id, status and partner id back through
 * showActionResult. Except in loadUnreadCount, failures show a string resource through
 * showMessage, which hides loading first.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.OrderListView;
import com.google.gson.reflect.TypeToken;

public class OrderPresenter extends BasePresenter {
    private OrderListView view;

    public OrderPresenter(OrderListView view) {
        getModel();
        this.view = view;
    }

    public void confirmOrder(final String orderId, final int status) {
        view.showLoading();
        // The third argument is fixed at -1 here; OrderPricePresenter makes the same call with a
        // price in that place.
        model.acceptCompStatus(orderId, status, -1, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                ResponseBean responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // Confirming has no partner, so null is passed where forwardOrder passes a
                    // partner id.
                    view.showActionResult(orderId, status, null);
                    // showMessage hides loading again, so the success path calls hideLoading twice
                    // before the message appears.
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

    public void loadPartners(String userId, int currentPage) {
        view.showLoading();
        // Same queryBindPartner call as PartnerManagePresenter, but the view gets only the item
        // list and total page count instead of the whole page.
        model.queryBindPartner(userId, currentPage, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<PartnerPageBean> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<PartnerPageBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    PartnerPageBean partnerPageBean = responseBean.getData();
                    view.showPartnerDatas(partnerPageBean.getDatas(), partnerPageBean.getTotalPages());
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

    public void loadTodayOrders(String userId, int page) {
        view.showLoading();
        // Fixed to an empty key and the time value "day"; OrderQueryPresenter.queryOrders makes
        // the same call with a caller-supplied key and time.
        model.queryHmOrder(userId, page, "", "day", new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("getTodayOrder.onComplete----" + json);
                ResponseBean<OrderPageBean> responseBean= JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<OrderPageBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    OrderPageBean orderPageBean = responseBean.getData();
                    // The total record count is passed as well as the total pages.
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

    /**
     * Runs without showing or hiding loading; a non-zero code or a transport failure is ignored,
     * so the view hears only of a successful count.
     */
    public void loadUnreadCount(String userId) {
        model.queryUnreadCount(userId, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<Integer> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Integer>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    view.showCount(responseBean.getData());
                    System.out.println("responseBean.getData() = " + responseBean.getData());
                }
            }

            @Override
            public void onFailure(Object result) {

            }
        });
    }

    /**
     * Both ids are final so the callback can report them once the reply arrives.
     */
    public void forwardOrder(final String orderId, final String partnerId) {
        view.showLoading();
        model.forwardOrder(orderId, partnerId, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<Object> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // Reports the order with the fixed status 4 and the chosen partner id;
                    // confirmOrder uses the same view call with the caller's status and null.
                    view.showActionResult(orderId, 4, partnerId);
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
     * Hides loading before showing the message, the reverse of the order most other presenters'
     * showMessage uses.
     */
    private void showMessage(int messageId) {
        view.hideLoading();
        view.showCode(messageId);
    }
}
