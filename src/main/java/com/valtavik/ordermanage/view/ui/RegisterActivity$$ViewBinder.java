/*
 * Wires the register screen's layout into a RegisterActivity. bind looks up each required view by
 * id in the source, casts it and stores it in the matching field of the target. It also hooks two
 * views to the target's shared onViewClicked through debouncing listeners. unbind clears the same
 * twelve fields so the target no longer holds the views, while the click listeners stay on the
 * views. bind must run once the layout is in place, since findRequiredView throws on any id it
 * cannot find.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edtRegisterPhone = finder.castView((View) finder.findRequiredView(source, R.id.edt_register_phone, "field 'edtRegisterPhone'"), R.id.edt_register_phone, "field 'edtRegisterPhone'");
    target.edtRegisterCode = finder.castView((View) finder.findRequiredView(source, R.id.edt_register_code, "field 'edtRegisterCode'"), R.id.edt_register_code, "field 'edtRegisterCode'");
    View view;
    // The get-code view is both a bound field and a click target, so one lookup serves both. The
    // description string names both uses, for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_register_get_code, "field 'tvRegisterGetCode' and method 'onViewClicked'");
    target.tvRegisterGetCode = finder.castView(view, R.id.tv_register_get_code, "field 'tvRegisterGetCode'");
    // DebouncingOnClickListener forwards the click to doClick, which passes the view itself to
    // onViewClicked so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtRegisterPwd = finder.castView((View) finder.findRequiredView(source, R.id.edt_register_pwd, "field 'edtRegisterPwd'"), R.id.edt_register_pwd, "field 'edtRegisterPwd'");
    target.edtRegisterRealName = finder.castView((View) finder.findRequiredView(source, R.id.edt_register_realName, "field 'edtRegisterRealName'"), R.id.edt_register_realName, "field 'edtRegisterRealName'");
    target.edtRegisterCompName = finder.castView((View) finder.findRequiredView(source, R.id.edt_register_compName, "field 'edtRegisterCompName'"), R.id.edt_register_compName, "field 'edtRegisterCompName'");
    target.edtRegisterCompTel = finder.castView((View) finder.findRequiredView(source, R.id.edt_register_compTel, "field 'edtRegisterCompTel'"), R.id.edt_register_compTel, "field 'edtRegisterCompTel'");
    target.edtRegisterCompAddr = finder.castView((View) finder.findRequiredView(source, R.id.edt_register_compAddr, "field 'edtRegisterCompAddr'"), R.id.edt_register_compAddr, "field 'edtRegisterCompAddr'");
    target.edtRegistererScope = finder.castView((View) finder.findRequiredView(source, R.id.edt_registerer_scope, "field 'edtRegistererScope'"), R.id.edt_registerer_scope, "field 'edtRegistererScope'");
    target.llPhone = finder.castView((View) finder.findRequiredView(source, R.id.ll_register_phone, "field 'llPhone'"), R.id.ll_register_phone, "field 'llPhone'");
    target.llPwd = finder.castView((View) finder.findRequiredView(source, R.id.ll_register_pwd, "field 'llPwd'"), R.id.ll_register_pwd, "field 'llPwd'");
    target.llCode = finder.castView((View) finder.findRequiredView(source, R.id.ll_register_code, "field 'llCode'"), R.id.ll_register_code, "field 'llCode'");
    // The submit button is looked up only for its click listener and is never stored on the
    // target, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_registerer_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the twelve fields that bind assigned. The listeners set in bind are left
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.edtRegisterPhone = null;
    target.edtRegisterCode = null;
    target.tvRegisterGetCode = null;
    target.edtRegisterPwd = null;
    target.edtRegisterRealName = null;
    target.edtRegisterCompName = null;
    target.edtRegisterCompTel = null;
    target.edtRegisterCompAddr = null;
    target.edtRegistererScope = null;
    target.llPhone = null;
    target.llPwd = null;
    target.llCode = null;
  }
}
