package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;

import java.util.List;

/**
 * 描述:订单列表的业务
 */

public interface OrderListView extends BaseView{

    /**
     * totalPages tells the view when no more pages remain; totalRecords counts all the orders.
     */
    void showOrderDatas(List<OrderPageBean.DatasBean> datasBeans, int totalPages, int totalRecords);

    void showCount(int unreadCount);

    /**
     * Reports a done order action: the order's new provider status, and for a forward the partner
     * it went to (null otherwise).
     */
    void showActionResult(String orderId, int compStatus, String partnerId);

    /**
     * totalPages tells the view when no more pages of partners remain.
     */
    void showPartnerDatas(List<PartnerPageBean.DatasBean> partners,int totalPages);
}
