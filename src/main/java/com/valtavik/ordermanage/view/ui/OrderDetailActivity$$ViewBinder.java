/*
 * Wires the annotated fields of OrderDetailActivity to views in its layout through ButterKnife,
 * and sends taps on seven of those views to the activity's one onViewClicked handler. bind looks
 * up each view by id in source, casts it to the field's type and stores it on target. unbind later
 * clears the same eighteen fields. Every lookup is required, so bind must run after the layout
 * containing all these ids exists. Adding or removing a bound field means changing bind and unbind
 * together.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

/**
 * Auto-generated class
 * @param <T>  OrderDetailActivity
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up in source by id. The quoted description appears in the error
     * ButterKnife reports when the view is absent or has the wrong type, so it must name the right
     * field for a failure to point at the right member.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Display-only fields use the nested form: find the required view, then cast it to
        // TextView in one expression.
        target.mTvCusName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_orderDetail_custNmae,
                "field 'mTvCusName'"), R.id.tv_orderDetail_custNmae, "field 'mTvCusName'");
        // A view that is both a field and a click target is found once into a local. That single
        // instance is then cast into the field and given the listener, and the description names
        // both uses.
        View orderDetailCustPhoneView = (View) finder.findRequiredView(source, R.id.tv_orderDetail_custPhone,
                "field 'mTvCusPhone' and method 'onViewClicked'");
        target.mTvCusPhone = (TextView) finder.castView(orderDetailCustPhoneView, R.id.tv_orderDetail_custPhone, "field 'mTvCusPhone'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not reach
        // onViewClicked twice and cannot open two confirmation dialogs. The final target is
        // captured here, so the listener keeps the activity reachable for as long as the view
        // holds it.
        orderDetailCustPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCusAddr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_orderDetail_custAddr,
                "field 'mTvCusAddr'"), R.id.tv_orderDetail_custAddr, "field 'mTvCusAddr'");
        target.mTvOrderNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_orderDetail_orderNo,
                "field 'mTvOrderNo'"), R.id.tv_orderDetail_orderNo, "field 'mTvOrderNo'");
        target.mTvOrderCreatedTime = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_orderDetail_orderCreatedTime, "field 'mTvOrderCreatedTime'"),
                R.id.tv_orderDetail_orderCreatedTime, "field 'mTvOrderCreatedTime'");
        target.mTvOrderStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_orderDetail_orderStatus,
                "field 'mTvOrderStatus'"), R.id.tv_orderDetail_orderStatus, "field 'mTvOrderStatus'");
        target.mTvServiceStatus = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_orderDetail_serviceStatus, "field 'mTvServiceStatus'"), R.id.tv_orderDetail_serviceStatus,
                "field 'mTvServiceStatus'");
        target.mTvServiceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_orderDetail_serviceType,
                "field 'mTvServiceType'"), R.id.tv_orderDetail_serviceType, "field 'mTvServiceType'");
        target.mTvHopeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_orderDetail_hopeTime,
                "field 'mTvHopeTime'"), R.id.tv_orderDetail_hopeTime, "field 'mTvHopeTime'");
        target.mTvRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_orderDetail_remark,
                "field 'mTvRemark'"), R.id.tv_orderDetail_remark, "field 'mTvRemark'");
        // The operation row is the only LinearLayout field, so castView checks this view against
        // that type rather than TextView.
        target.mLlOperation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_orderDetail_operation,
                "field 'mLlOperation'"), R.id.ll_orderDetail_operation, "field 'mLlOperation'");
        // Like the phone view, this view is bound and also routed to onViewClicked. The handler
        // then decides by view id what to do.
        View tvOrderDetailOrderTransFrom = (View) finder.findRequiredView(source, R.id.tv_orderDetail_orderTransFrom,
                "field 'tvOrderDetailOrderTransFrom' and method 'onViewClicked'");
        target.tvOrderDetailOrderTransFrom = (TextView) finder.castView(tvOrderDetailOrderTransFrom, R.id.tv_orderDetail_orderTransFrom,
                "field 'tvOrderDetailOrderTransFrom'");
        tvOrderDetailOrderTransFrom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderDetailOrderTotal = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_orderDetail_orderTotal, "field 'tvOrderDetailOrderTotal'"), R.id.tv_orderDetail_orderTotal,
                "field 'tvOrderDetailOrderTotal'");
        // The settlement, home, transfer, reject and accept views that follow all use the same
        // find, cast and listen sequence, with onViewClicked as the target.
        View tvOrderDetailSettlement = (View) finder.findRequiredView(source, R.id.tv_order_detail_settlement,
                "field 'tvOrderDetailSettlement' and method 'onViewClicked'");
        target.tvOrderDetailSettlement = (TextView) finder.castView(tvOrderDetailSettlement, R.id.tv_order_detail_settlement,
                "field 'tvOrderDetailSettlement'");
        tvOrderDetailSettlement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvOrderDetailHome = (View) finder.findRequiredView(source, R.id.tv_order_detail_home,
                "field 'tvOrderDetailHome' and method 'onViewClicked'");
        target.tvOrderDetailHome = (TextView) finder.castView(tvOrderDetailHome, R.id.tv_order_detail_home, "field 'tvOrderDetailHome'");
        tvOrderDetailHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvOrderDetailTransfer = (View) finder.findRequiredView(source, R.id.tv_order_detail_transfer,
                "field 'tvOrderDetailTransfer' and method 'onViewClicked'");
        target.tvOrderDetailTransfer = (TextView) finder.castView(tvOrderDetailTransfer, R.id.tv_order_detail_transfer,
                "field 'tvOrderDetailTransfer'");
        tvOrderDetailTransfer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvOrderDetailReject = (View) finder.findRequiredView(source, R.id.tv_order_detail_reject,
                "field 'tvOrderDetailReject' and method 'onViewClicked'");
        target.tvOrderDetailReject = (TextView) finder.castView(tvOrderDetailReject, R.id.tv_order_detail_reject,
                "field 'tvOrderDetailReject'");
        tvOrderDetailReject.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvOrderDetailAccept = (View) finder.findRequiredView(source, R.id.tv_order_detail_accept,
                "field 'tvOrderDetailAccept' and method 'onViewClicked'");
        target.tvOrderDetailAccept = (TextView) finder.castView(tvOrderDetailAccept, R.id.tv_order_detail_accept,
                "field 'tvOrderDetailAccept'");
        tvOrderDetailAccept.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears every field that bind set, in the same order, so the activity stops referencing the
     * views after it is unbound. The click listeners stay attached to the views themselves; only
     * the field references are nulled, and any later use of these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.mTvCusName = null;
        target.mTvCusPhone = null;
        target.mTvCusAddr = null;
        target.mTvOrderNo = null;
        target.mTvOrderCreatedTime = null;
        target.mTvOrderStatus = null;
        target.mTvServiceStatus = null;
        target.mTvServiceType = null;
        target.mTvHopeTime = null;
        target.mTvRemark = null;
        target.mLlOperation = null;
        target.tvOrderDetailOrderTransFrom = null;
        target.tvOrderDetailOrderTotal = null;
        target.tvOrderDetailSettlement = null;
        target.tvOrderDetailHome = null;
        target.tvOrderDetailTransfer = null;
        target.tvOrderDetailReject = null;
        target.tvOrderDetailAccept = null;
    }
}
