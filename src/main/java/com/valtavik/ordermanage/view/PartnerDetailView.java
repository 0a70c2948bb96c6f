package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.PartnerPageBean;

public interface PartnerDetailView extends BaseView {


    /**
     * Shows a whole page of partners, while showPartnerUnbound receives the one just unbound.
     */
    void showPartnerInfo(PartnerPageBean partnerPage);

    void showPartnerUnbound(PartnerPageBean.DatasBean partner);
}
