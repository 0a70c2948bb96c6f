package com.valtavik.ordermanage.view;

public interface PaymentView extends BaseView {

    /**
     * The order is settled: it has the given status and total.
     */
    void showPayment(String orderId, int status, double orderTotal);
}
