/*
 * Connects the two fields of a NewsActivity target to their layout views, so the activity does not
 * look them up itself; bind must run before either field is read, and unbind clears both
 * references again.
 */
package com.valtavik.ordermanage.view.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valtavik.ordermanage.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_news_list, "field 'rvNewsList'");
    target.rvNewsList = finder.castView(view, R.id.rv_news_list, "field 'rvNewsList'");
    view = finder.findRequiredView(source, R.id.noData_layout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noData_layout, "field 'noDataLayout'");
  }

  /**
   * Nulls both fields so the target no longer holds the views; after this, code that reads them
   * needs a null check, as updateEmptyView has.
   */
  @Override public void unbind(T target) {
    target.rvNewsList = null;
    target.noDataLayout = null;
  }
}
