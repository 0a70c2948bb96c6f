package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.PartnerPageBean;

public interface PartnerDetailView extends BaseView {


    /**
     * Shows a whole page of partners, while showPartnerItem receives a single partner.
     */
    void showPartnerInfo(PartnerPageBean userInfo);

    void showPartnerItem(PartnerPageBean.DatasBean partner);
}
