/*
 * Extends the order list view so a screen also receives the available service types.
 */
package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.ServiceTypeBean;

import java.util.List;

/**
 * 描述:服务类型
 */

public interface ServiceTypeView extends OrderListView{

    void showServiceTypes(List<ServiceTypeBean> types);
}
