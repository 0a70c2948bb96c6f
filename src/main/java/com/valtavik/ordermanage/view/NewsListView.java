package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.NewsPageBean;

import java.util.List;

/**
 * 描述:新闻模块业务
 */

public interface NewsListView extends BaseView {

    /**
     * totalPages tells the view when no more pages remain.
     */
    void showNewsList(List<NewsPageBean.DatasBean> datasBeans, int totalPages);

    void showNewsRead(NewsPageBean.DatasBean data);

    void showNewsDeleted(NewsPageBean.DatasBean data);


}
