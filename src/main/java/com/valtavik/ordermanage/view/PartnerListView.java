package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.PartnerPageBean;

import java.util.ArrayList;

public interface PartnerListView extends BaseView{

    /**
     * Receives the partner rows of one page; the whole page object goes through showPartnerPage.
     */
    void showPartnerList(ArrayList<PartnerPageBean.DatasBean> partners);

    void showPartnerPage(PartnerPageBean partnerPage);


}
