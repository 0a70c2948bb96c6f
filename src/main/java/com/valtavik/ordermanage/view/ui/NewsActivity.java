/*
 * Shows a paged list of notifications for the account stored under "sysAccount", loading more
 * pages as the list is scrolled to the bottom. A tap marks an item with state "0" and a confirmed
 * long press sends state "-1", both through the presenter. The presenter answers through the
 * NewsListView callbacks, which change the shared list and refresh the adapter. The page counters
 * start at page 1 with zero known pages, and they change only through loadNextPage and
 * showNewsList.
 */
package com.valtavik.ordermanage.view.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.adapter.NewsAdapter;
import com.valtavik.ordermanage.module.listener.ItemClickListener;
import com.valtavik.ordermanage.module.bean.NewsPageBean;
import com.valtavik.ordermanage.presenter.NewsPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.NewsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */

public class NewsActivity extends BaseActivity implements NewsListView {

    @Bind(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @Bind(R.id.noData_layout)
    RelativeLayout noDataLayout;

    private NewsAdapter adapter;
    /**
     * The adapter is given this same list instance, so adding, clearing or removing here followed
     * by notifyDataSetChanged is what updates the rows.
     */
    private ArrayList<NewsPageBean.DatasBean> newsList;
    private NewsPresenter presenter;

    /**
     * The 1-based page last requested, and the page count from the latest non-null response; until
     * one arrives the count stays 0, so loadNextPage requests nothing.
     */
    private int pageIndex = 1;
    private int totalPages = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initData() {

        newsList = new ArrayList<>();
        rvNewsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(newsList, NewsActivity.this);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The click position indexes newsList directly, which holds because the adapter
                // shows that same list.
                presenter.updateNewsState(newsList.get(position), "0");
            }

            @Override
            public void onItemLongClick(int position, View view) {
                showDeleteDialog(position);
            }
        });
        rvNewsList.setAdapter(adapter);
        rvNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll step; isSlideToBottom is false while a page is
                // loading, and the page bound in loadNextPage keeps it from requesting past the
                // last page.
                if (isSlideToBottom(recyclerView))
                    loadNextPage();
            }
        });

        rvNewsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The presenter is created after the listeners are set, but they only fire on user input,
        // which comes after initData has finished.
        presenter = new NewsPresenter(this);
        String account = PrefsUtils.getString(this, "sysAccount");
        presenter.loadNews(account, pageIndex);

    }

    /**
     * The position is taken when the long press happens, so the confirm button acts on whatever
     * item holds that index at that time.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewsActivity.this);
        builder.setMessage(R.string.alertDeleteNews);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Status "-1" is sent on confirm; the item is removed only when the presenter
                // calls back showNewsDeleted.
                presenter.updateNewsState(newsList.get(position), "-1");
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        builder.create().show();
    }

    private void loadNextPage() {

        // The page is moved forward first and moved back when it passes the bound; with totalPages
        // 3 and pageIndex 3, it becomes 4, fails the check and returns to 3.
        pageIndex++;
        if (pageIndex > totalPages)
            pageIndex--;
        else {
            String account = PrefsUtils.getString(this, "sysAccount");
            presenter.loadNews(account, pageIndex);
        }
    }

    private void updateEmptyView() {

        // Checked for null because unbind can clear the field before a late hideLoading call.
        if (noDataLayout != null)
            noDataLayout.setVisibility(newsList == null || newsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.notification;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void showNewsList(List<NewsPageBean.DatasBean> list, int totalPages) {

        // On a null list nothing changes, including totalPages, so the previous paging bound still
        // applies.
        if (list != null) {
            this.totalPages = totalPages;
            // Page 1 replaces the list, while each later page is appended to the end.
            if (pageIndex == 1)
                newsList.clear();
            newsList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNewsDeleted(NewsPageBean.DatasBean news) {
        // List.remove drops the first element that equals news, according to the bean's equals.
        newsList.remove(news);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNewsRead(NewsPageBean.DatasBean msg) {
        for (NewsPageBean.DatasBean item : newsList) {
            // Matches by reference, so only the very instance held in newsList gets status 6.
            if (item == msg) {
                item.setStatus(6);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Runs the base hiding first, then shows the empty layout when no items are loaded.
        super.hideLoading();

        updateEmptyView();
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's work before the activity is torn down, so no callback runs on a
        // destroyed view.
        presenter.cancel();
        super.onDestroy();
    }
}
