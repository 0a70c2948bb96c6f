/*
 * Binds the registration form's inputs and row layouts into fields of the target activity, and
 * sends clicks on the get-code label and the submit button to its onViewClicked. bind looks up
 * each required view in the source, casts it to the field's type and stores it. It also attaches
 * debouncing click listeners to the two clickable views. unbind nulls every field that bind
 * filled.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class PersonRegisterActivity$$ViewBinder<T extends PersonRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id. Each id listed must
    // therefore exist in activity_person_register.
    view = finder.findRequiredView(source, R.id.edt_person_register_phone, "field 'edtPersonRegisterPhone'");
    target.edtPersonRegisterPhone = finder.castView(view, R.id.edt_person_register_phone, "field 'edtPersonRegisterPhone'");
    view = finder.findRequiredView(source, R.id.edt_person_register_code, "field 'edtPersonRegisterCode'");
    target.edtPersonRegisterCode = finder.castView(view, R.id.edt_person_register_code, "field 'edtPersonRegisterCode'");
    // The get-code label is both stored as a field, because the countdown rewrites its text, and
    // made clickable to request a code.
    view = finder.findRequiredView(source, R.id.tv_person_register_get_code, "field 'tvPersonRegisterGetCode' and method 'onViewClicked'");
    target.tvPersonRegisterGetCode = finder.castView(view, R.id.tv_person_register_get_code, "field 'tvPersonRegisterGetCode'");
    // Rapid repeat taps are ignored here. Fast taps on get-code are also blocked by the activity's
    // canSendCode flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_person_register_pwd, "field 'edtPersonRegisterPwd'");
    target.edtPersonRegisterPwd = finder.castView(view, R.id.edt_person_register_pwd, "field 'edtPersonRegisterPwd'");
    view = finder.findRequiredView(source, R.id.edt_person_register_realName, "field 'edtPersonRegisterRealName'");
    target.edtPersonRegisterRealName = finder.castView(view, R.id.edt_person_register_realName, "field 'edtPersonRegisterRealName'");
    // These row layouts are held so update mode can hide the code and password rows and recolour
    // the phone row.
    view = finder.findRequiredView(source, R.id.ll_person_register_code, "field 'll_code'");
    target.ll_code = finder.castView(view, R.id.ll_person_register_code, "field 'll_code'");
    view = finder.findRequiredView(source, R.id.ll_person_register_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_person_register_phone, "field 'll_phone'");
    view = finder.findRequiredView(source, R.id.ll_person_register_pwd, "field 'll_pwd'");
    target.ll_pwd = finder.castView(view, R.id.ll_person_register_pwd, "field 'll_pwd'");
    // The submit button only gets a listener and has no field.
    view = finder.findRequiredView(source, R.id.btn_person_register_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the eight fields that bind set. The listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.edtPersonRegisterPhone = null;
    target.edtPersonRegisterCode = null;
    target.tvPersonRegisterGetCode = null;
    target.edtPersonRegisterPwd = null;
    target.edtPersonRegisterRealName = null;
    target.ll_code = null;
    target.ll_phone = null;
    target.ll_pwd = null;
  }
}
