package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.PartnerPageBean;

import java.util.ArrayList;

public interface PartnerListView extends BaseView{

    /**
     * Receives the partners just bound; a page of candidates goes through showPartnerPage.
     */
    void showPartnersBound(ArrayList<PartnerPageBean.DatasBean> partners);

    void showPartnerPage(PartnerPageBean partnerPage);


}
