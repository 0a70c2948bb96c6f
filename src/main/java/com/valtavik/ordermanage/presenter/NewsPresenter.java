/*
 * Loads pages of pushed messages and marks one as read or deletes it, reporting to a NewsListView.
 * Both calls show loading first, parse the reply into a ResponseBean and treat code 0 as success.
 * Other codes and transport failures show a string resource through showMessage, which also hides
 * loading.
 */
package com.valtavik.ordermanage.presenter;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.NewsPageBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.NewsListView;
import com.google.gson.reflect.TypeToken;

public class NewsPresenter extends BasePresenter {
    private NewsListView view;

    public NewsPresenter(NewsListView view) {
        getModel();
        this.view = view;
    }

    public void loadNews(String userId, int page) {
        // Loading is hidden only on success below or in showMessage.
        view.showLoading();
        model.queryPushMsg(userId, page, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                ResponseBean<NewsPageBean> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<NewsPageBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // Passes only the item list and total page count from the page data.
                    view.showNewsList(responseBean.getData().getDatas(), responseBean.getData().getTotalPages());
                    view.hideLoading();
                } else {
                    showMessage(R.string.loadDataErr);
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.loadDataErr);
            }
        });
    }

    public void updateNewsState(final NewsPageBean.DatasBean news, final String state) {
        view.showLoading();
        // Only the message id and state go to the model; on success the same news object passed
        // in, not one from the reply, is handed back to the view.
        model.updateOrDeletePushMsg(news.getId(), state, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                System.out.println("result = " + json);
                // The reply is parsed as a NewsPageBean page, but only its code is read here.
                ResponseBean<NewsPageBean> responseBean = JsonUtils.parseResponse(json,
                        new TypeToken<ResponseBean<NewsPageBean>>(){}.getType());
                if (responseBean.getCode() == 0) {
                    // state "0" marks the message as read, any other value deletes it
                    if (state.equals("0")) {
                        view.showNewsRead(news);
                        showMessage(R.string.newsReaded);
                    } else {
                        view.showNewsDeleted(news);
                        showMessage(R.string.deleteSuccess);
                    }
                } else {
                    showMessage(R.string.operationFailure);
                }
            }

            @Override
            public void onFailure(Object result) {
                showMessage(R.string.operationFailure);
            }
        });
    }

    /**
     * Hides loading after showing the message, so each path that ends here leaves loading hidden.
     */
    private void showMessage(int messageId) {
        view.showCode(messageId);
        view.hideLoading();
    }
}
