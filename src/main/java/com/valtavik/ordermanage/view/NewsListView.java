package com.valtavik.ordermanage.view;

import com.valtavik.ordermanage.module.bean.NewsPageBean;

import java.util.List;

/**
 * 描述:新闻模块业务
 */

public interface NewsListView extends BaseView {

    /**
     * Page tells the view whether to replace the list or append to it.
     */
    void showNewsList(List<NewsPageBean.DatasBean> datasBeans, int page);

    void showNewsFavorite(NewsPageBean.DatasBean data);

    void showNewsDetail(NewsPageBean.DatasBean data);


}
