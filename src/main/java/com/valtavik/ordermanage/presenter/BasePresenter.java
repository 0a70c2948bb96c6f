/*
 * Gives each presenter one OrderModuleImpl, built on the first getModel call with a second null
 * check inside the lock, and forwards cancel to it.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.module.OrderModuleImpl;

public class BasePresenter {
    protected OrderModuleImpl model;
    protected OrderModuleImpl getModel() {
        if (model == null) {
            synchronized (this) {
                if (model == null) {
                    model = new OrderModuleImpl();
                }
            }
        }
        return model;
    }
    public void cancel() {
        System.out.println("BasePresenter.cancel");
        model.cancel();
    }
}
