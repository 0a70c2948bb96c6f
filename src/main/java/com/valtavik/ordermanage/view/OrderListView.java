package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;

import java.util.List;

/**
 * 描述:订单列表的业务
 */

public interface OrderListView extends BaseView{

    /**
     * Page is the page just loaded and count is the total, so the view can tell when no more pages
     * remain.
     */
    void showOrderDatas(List<OrderPageBean.DatasBean> datasBeans, int page, int count);

    void showCount(int statusCount);

    /**
     * Operation and orderState let one callback report the outcome of different order actions.
     */
    void showActionResult(String result, int operation, String orderState);

    /**
     * p is passed through unchanged from the caller alongside the partner rows.
     */
    void showPartnerDatas(List<PartnerPageBean.DatasBean> partners,int p);
}
