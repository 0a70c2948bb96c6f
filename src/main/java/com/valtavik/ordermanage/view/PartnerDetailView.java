package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.PartnerPageBean;

public interface PartnerDetailView extends BaseView {


    /**
     * Shows a single partner, while showPartnerItem receives a whole page.
     */
    void showPartnerInfo(PartnerPageBean.DatasBean userInfo);

    void showPartnerItem(PartnerPageBean partner);
}
