/*
 * Connects OrderManageActivity's view fields and click handler to its inflated layout. bind looks
 * up each required view by id on the finder's source, casts it into the matching field, and
 * attaches debounced click listeners that all call onViewClicked. unbind sets the same nine fields
 * back to null.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class OrderManageActivity$$ViewBinder<T extends OrderManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the current view so that its click listener can be attached after the field is
    // assigned.
    View view;
    // noData_layout is both a stored field and a click target, so one lookup serves both; a
    // required view fails with this description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.noData_layout, "field 'noDataLayout' and method 'onViewClicked'");
    target.noDataLayout = finder.castView(view, R.id.noData_layout, "field 'noDataLayout'");
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so
    // onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only stored; each id must exist, and the cast must match the field's
    // declared type.
    target.tvNodata = finder.castView(finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'"), R.id.tv_nodata, "field 'tvNodata'");
    target.rvOrderManagerOrders = finder.castView(finder.findRequiredView(source, R.id.rv_order_manager_orders, "field 'rvOrderManagerOrders'"), R.id.rv_order_manager_orders, "field 'rvOrderManagerOrders'");
    target.llOrderManageDropdownMenu = finder.castView(finder.findRequiredView(source, R.id.ll_order_manage_dropdown_menu, "field 'llOrderManageDropdownMenu'"), R.id.ll_order_manage_dropdown_menu, "field 'llOrderManageDropdownMenu'");
    target.ivOrderManageServiceType = finder.castView(finder.findRequiredView(source, R.id.iv_order_manage_service_type, "field 'ivOrderManageServiceType'"), R.id.iv_order_manage_service_type, "field 'ivOrderManageServiceType'");
    target.ivOrderManageTimeScope = finder.castView(finder.findRequiredView(source, R.id.iv_order_manage_time_scope, "field 'ivOrderManageTimeScope'"), R.id.iv_order_manage_time_scope, "field 'ivOrderManageTimeScope'");
    target.tvOrderManageServiceType = finder.castView(finder.findRequiredView(source, R.id.tv_order_manage_service_type, "field 'tvOrderManageServiceType'"), R.id.tv_order_manage_service_type, "field 'tvOrderManageServiceType'");
    target.tvOrderManageTimeScope = finder.castView(finder.findRequiredView(source, R.id.tv_order_manage_time_scope, "field 'tvOrderManageTimeScope'"), R.id.tv_order_manage_time_scope, "field 'tvOrderManageTimeScope'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_manage_total_orders_num, "field 'tvOrderNum'"), R.id.tv_order_manage_total_orders_num, "field 'tvOrderNum'");
    // ll_service_type and ll_time_scope are click targets only, with no field, so only the
    // listener is kept.
    view = finder.findRequiredView(source, R.id.ll_service_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time_scope, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned; listeners stay on the views, and any later use of
    // these fields sees null.
    target.noDataLayout = null;
    target.tvNodata = null;
    target.rvOrderManagerOrders = null;
    target.llOrderManageDropdownMenu = null;
    target.ivOrderManageServiceType = null;
    target.ivOrderManageTimeScope = null;
    target.tvOrderManageServiceType = null;
    target.tvOrderManageTimeScope = null;
    target.tvOrderNum = null;
  }
}
