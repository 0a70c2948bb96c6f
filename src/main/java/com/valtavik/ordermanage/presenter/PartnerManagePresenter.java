/*
 * Loads a user's bound partners and unbinds one for a PartnerDetailView. Both calls show loading,
 * parse the JSON reply into a ResponseBean and treat code 0 as success. Other codes and transport
 * failures end in showMessage, which shows a string resource and hides loading.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.PartnerDetailView;
import com.google.gson.reflect.TypeToken;

public class PartnerManagePresenter extends BasePresenter {
    private PartnerDetailView view;

    public PartnerManagePresenter(PartnerDetailView view) {
        getModel();
        this.view = view;
    }

    public void loadBindPartners(String userId, int page) {
        System.out.println("PartnerManagePresenter.queryBindPartner");
        view.showLoading();
        // Same model call as OrderPresenter.loadPartners, but the whole PartnerPageBean goes to
        // the view.
        model.queryBindPartner(userId, page, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<PartnerPageBean> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<PartnerPageBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    view.showPartnerInfo(responseBean.getData());
                    // Success bypasses showMessage, so loading must be hidden here.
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

    public void unbindPartner(String userId, final PartnerPageBean.DatasBean partner) {
        view.showLoading();
        // Only the partner's id goes to the server; the partner object is final so the callback
        // can hand it back.
        model.deleteCompPartner(userId, partner.getId(), new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<Object> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // The view gets the same object it passed in, then a delete-success message
                    // that also hides loading.
                    view.showPartnerUnbound(partner);
                    showMessage(R.string.deleteSuccess);
                } else {
                    // A non-zero code and a transport failure show the same deleteFailure message.
                    showMessage(R.string.deleteFailure);
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.deleteFailure);
            }
        });
    }

    private void showMessage(int messageId) {
        view.showCode(messageId);
        view.hideLoading();
    }
}
