/*
 * Wires BindPartnerActivity to its layout: bind finds three required views in the source by id,
 * casts them into the activity's list, empty-state and search fields, and attaches debouncing
 * click listeners to three more views that all forward to onViewClicked, while unbind clears the
 * fields.
 */
package com.valtavik.ordermanage.view.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class BindPartnerActivity$$ViewBinder<T extends BindPartnerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rvBindPartners = finder.castView(finder.findRequiredView(source, R.id.rv_bind_partners, "field 'rvBindPartners'"), R.id.rv_bind_partners, "field 'rvBindPartners'");
        target.noDataLayout = finder.castView(finder.findRequiredView(source, R.id.noData_layout, "field 'noDataLayout'"), R.id.noData_layout, "field 'noDataLayout'");
        target.edtBindPartnerSearch = finder.castView(finder.findRequiredView(source, R.id.edt_bind_partner_search, "field 'edtBindPartnerSearch'"), R.id.edt_bind_partner_search, "field 'edtBindPartnerSearch'");
        // One local is reused for each of the three views that only receive a click listener and
        // are not stored in a field.
        View view;
        view = finder.findRequiredView(source, R.id.fl_bind_partner_search, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops a click that follows another too closely, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nodata, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_bind_partner_bind, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the three fields are nulled; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.rvBindPartners = null;
        target.noDataLayout = null;
        target.edtBindPartnerSearch = null;
    }
}
