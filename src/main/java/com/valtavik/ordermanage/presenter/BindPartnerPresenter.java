/*
 * Binds partners to a user and loads pages of partners for a PartnerListView. Each request shows
 * loading, calls the shared model with an ObjectCallback, parses the JSON reply into a
 * ResponseBean and treats code 0 as success. Every failure path goes through showMessage, which
 * shows a string resource and hides loading.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.PartnerListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class BindPartnerPresenter extends BasePresenter{
    private PartnerListView view;

    public BindPartnerPresenter(PartnerListView view) {
        // Must run before any request method, since those methods call the model field directly.
        getModel();
        this.view = view;
    }

    public void bindPartners(final ArrayList<PartnerPageBean.DatasBean> partnerList,
                             String userId) {
        view.showLoading();
        // The server gets the ids as one comma-separated string; on success the view gets back the
        // same list it was given.
        final String partnerIds = joinPartnerIds(partnerList);
        System.out.println("bindPartners = " + partnerIds);
        model.bindCompPartner(partnerIds, userId, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<Object>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    view.showPartnersBound(partnerList);
                    showMessage(R.string.bindSuccess);
                } else {
                    showMessage(R.string.bindFailure);
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.bindFailure);
            }
        });
    }

    /**
     * Joins ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9", one id gives just
     * that id, and an empty list gives an empty string.
     */
    private String joinPartnerIds(final ArrayList<PartnerPageBean.DatasBean> partnerList) {
        int length = partnerList.size();
        String partnerIds = "";
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                partnerIds += partnerList.get(i).getId();
            } else {
                partnerIds += partnerList.get(i).getId() + ",";
            }
        }
        return partnerIds;
    }

    public void loadPartners(String key, String userId, int page) {
        view.showLoading();
        model.queryCompUserPartner(key, userId, page, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<PartnerPageBean> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<PartnerPageBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    view.showPartnerPage(responseBean.getData());
                    // Success skips showMessage, so loading is hidden here and no message is
                    // shown.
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
     * Shows the message before hiding loading; the success path of bindPartners also ends here,
     * after the view has the bound list.
     */
    private void showMessage(int messageId) {
        view.showCode(messageId);
        view.hideLoading();
    }
}
