/*
 * Binds LoginActivity's two input fields and its three click targets to views found in source.
 * Each lookup is required, so a missing id fails with the quoted field or method name. Every click
 * goes through a debouncing listener that forwards the view to onViewClicked, which tells the
 * targets apart by id.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'");
        target.edtLoginPhone = finder.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'");
        view = finder.findRequiredView(source, R.id.edt_login_pwd, "field 'edtLoginPwd'");
        target.edtLoginPwd = finder.castView(view, R.id.edt_login_pwd, "field 'edtLoginPwd'");
        view = finder.findRequiredView(source, R.id.btn_login_to_login, "method 'onViewClicked'");
        // All three listeners call the same method, and the view passed in decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login_to_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the click listeners stay on their views.
        target.edtLoginPhone = null;
        target.edtLoginPwd = null;
    }
}
