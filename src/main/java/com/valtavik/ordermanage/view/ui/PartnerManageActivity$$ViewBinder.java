/*
 * Binds the partner-management screen's views into fields of the target activity and sends clicks
 * on its two add buttons to the activity's single onViewClicked handler. bind fills the fields and
 * attaches listeners, and unbind clears the same fields.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class PartnerManageActivity$$ViewBinder<T extends PartnerManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so every id listed here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_partners, "field 'rvPartners'");
    target.rvPartners = finder.castView(view, R.id.rv_partners, "field 'rvPartners'");
    view = finder.findRequiredView(source, R.id.ll_partner_manage_nodata, "field 'llPartnerManageNodata'");
    target.llPartnerManageNodata = finder.castView(view, R.id.ll_partner_manage_nodata, "field 'llPartnerManageNodata'");
    view = finder.findRequiredView(source, R.id.btn_partner_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_partner_add, "field 'btnAdd'");
    // DebouncingOnClickListener ignores quick repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_manage_total_partner_num, "field 'tvPartnerNum'");
    target.tvPartnerNum = finder.castView(view, R.id.tv_order_manage_total_partner_num, "field 'tvPartnerNum'");
    // This button only gets a click listener. It has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_partner_manage_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.rvPartners = null;
    target.llPartnerManageNodata = null;
    target.btnAdd = null;
    target.tvPartnerNum = null;
  }
}
