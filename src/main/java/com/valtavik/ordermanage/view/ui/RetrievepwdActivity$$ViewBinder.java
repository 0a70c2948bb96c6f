/*
 * Binds the password-retrieval layout into a RetrievepwdActivity. Five views are looked up by id,
 * cast and stored in its fields, and the get-code view and the submit button both forward clicks
 * to onViewClicked through debouncing listeners. unbind clears the same five fields, and the
 * submit button is never stored, so it needs no clearing.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class RetrievepwdActivity$$ViewBinder<T extends RetrievepwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edtRetrievePhone = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_phone, "field 'edtRetrievePhone'"), R.id.edt_retrieve_phone, "field 'edtRetrievePhone'");
    target.edtRetrieveCode = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_code, "field 'edtRetrieveCode'"), R.id.edt_retrieve_code, "field 'edtRetrieveCode'");
    View view;
    // One lookup serves both the tvRetrieveGetCode field and its click listener, so the view is
    // kept in a local before it is cast.
    view = finder.findRequiredView(source, R.id.tv_retrieve_get_code, "field 'tvRetrieveGetCode' and method 'onViewClicked'");
    target.tvRetrieveGetCode = finder.castView(view, R.id.tv_retrieve_get_code, "field 'tvRetrieveGetCode'");
    // The clicked view is passed on so onViewClicked can tell get-code and submit clicks apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtRetrievePwd = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_pwd, "field 'edtRetrievePwd'"), R.id.edt_retrieve_pwd, "field 'edtRetrievePwd'");
    target.edtRetrievePwdConfirm = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_pwd_confirm, "field 'edtRetrievePwdConfirm'"), R.id.edt_retrieve_pwd_confirm, "field 'edtRetrievePwdConfirm'");
    view = finder.findRequiredView(source, R.id.btn_retrieve_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtRetrievePhone = null;
    target.edtRetrieveCode = null;
    target.tvRetrieveGetCode = null;
    target.edtRetrievePwd = null;
    target.edtRetrievePwdConfirm = null;
  }
}
