package com.valtavik.ordermanage.view;

public interface PaymentView extends BaseView {

    /**
     * Param and money describe the payment to start, and requestCode identifies the result when it
     * comes back.
     */
    void showPayment(String param, int requestCode, double money);
}
