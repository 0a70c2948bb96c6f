/*
 * Wires CompRegisterActivity to its layout: bind looks up twelve required views, casts each into
 * the matching activity field, and attaches debouncing click listeners to the get-code text and
 * the submit button, both forwarding to onViewClicked; unbind nulls the twelve fields. The
 * description string passed with each id names the field or method, for the error ButterKnife
 * raises when a required view is absent.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class CompRegisterActivity$$ViewBinder<T extends CompRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.edtCompRegisterPhone = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_phone, "field 'edtCompRegisterPhone'"), R.id.edt_comp_register_phone, "field 'edtCompRegisterPhone'");
        target.edtCompRegisterCode = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_code, "field 'edtCompRegisterCode'"), R.id.edt_comp_register_code, "field 'edtCompRegisterCode'");
        View view;
        // The get-code text is both a field and a click target, so it is looked up once, cast into
        // tvCompRegisterGetCode, and the same view gets the listener; its description names both
        // uses.
        view = finder.findRequiredView(source, R.id.tv_comp_register_get_code, "field 'tvCompRegisterGetCode' and method 'onViewClicked'");
        target.tvCompRegisterGetCode = finder.castView(view, R.id.tv_comp_register_get_code, "field 'tvCompRegisterGetCode'");
        // ButterKnife's debouncing listener drops a second tap that follows too closely, before
        // the activity's own countdown flag is even checked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edtCompRegisterPwd = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_pwd, "field 'edtCompRegisterPwd'"), R.id.edt_comp_register_pwd, "field 'edtCompRegisterPwd'");
        target.edtCompRegisterRealName = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_realName, "field 'edtCompRegisterRealName'"), R.id.edt_comp_register_realName, "field 'edtCompRegisterRealName'");
        target.edtCompRegisterCompName = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_compName, "field 'edtCompRegisterCompName'"), R.id.edt_comp_register_compName, "field 'edtCompRegisterCompName'");
        target.edtCompRegisterCompTel = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_compTel, "field 'edtCompRegisterCompTel'"), R.id.edt_comp_register_compTel, "field 'edtCompRegisterCompTel'");
        target.edtCompRegisterCompAddr = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_compAddr, "field 'edtCompRegisterCompAddr'"), R.id.edt_comp_register_compAddr, "field 'edtCompRegisterCompAddr'");
        target.edtCompRegisterScope = finder.castView(finder.findRequiredView(source, R.id.edt_comp_register_scope, "field 'edtCompRegisterScope'"), R.id.edt_comp_register_scope, "field 'edtCompRegisterScope'");
        // These three row containers are kept so the activity can hide the code and password rows
        // and restyle the phone row in update mode.
        target.ll_code = finder.castView(finder.findRequiredView(source, R.id.ll_comp_register_code, "field 'll_code'"), R.id.ll_comp_register_code, "field 'll_code'");
        target.ll_phone = finder.castView(finder.findRequiredView(source, R.id.ll_comp_register_phone, "field 'll_phone'"), R.id.ll_comp_register_phone, "field 'll_phone'");
        target.ll_pwd = finder.castView(finder.findRequiredView(source, R.id.ll_comp_register_pwd, "field 'll_pwd'"), R.id.ll_comp_register_pwd, "field 'll_pwd'");
        // The submit button is not stored in a field; only its click listener is set, on the
        // reused local.
        view = finder.findRequiredView(source, R.id.btn_comp_register_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * All twelve field references are cleared, including the three row containers; listeners set
     * in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.edtCompRegisterPhone = null;
        target.edtCompRegisterCode = null;
        target.tvCompRegisterGetCode = null;
        target.edtCompRegisterPwd = null;
        target.edtCompRegisterRealName = null;
        target.edtCompRegisterCompName = null;
        target.edtCompRegisterCompTel = null;
        target.edtCompRegisterCompAddr = null;
        target.edtCompRegisterScope = null;
        target.ll_code = null;
        target.ll_phone = null;
        target.ll_pwd = null;
    }
}
