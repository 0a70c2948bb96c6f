/*
 * Binds the settlement layout into a SettlementActivity. The money input is stored in
 * edtSettlementMoney, and the submit button's debounced clicks call the no-argument onViewClicked.
 * unbind clears only that one field.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class SettlementActivity$$ViewBinder<T extends SettlementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edtSettlementMoney = finder.castView((View) finder.findRequiredView(source, R.id.edt_settlement_money, "field 'edtSettlementMoney'"), R.id.edt_settlement_money, "field 'edtSettlementMoney'");
    View view;
    // The button is found only so the listener can be attached. Since onViewClicked takes no view,
    // nothing is passed on.
    view = finder.findRequiredView(source, R.id.btn_settlement_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtSettlementMoney = null;
  }
}
