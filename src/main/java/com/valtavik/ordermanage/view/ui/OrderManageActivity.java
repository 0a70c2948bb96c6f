/*
 * Shows a paged, filterable list of orders for the company id stored in preferences and lets the
 * user act on each one. initData builds the views and the presenter, then asks for page 1 and the
 * service types; the presenter calls back into showOrderDatas, showServiceTypes, showPartnerDatas
 * and showActionResult, which fill the shared lists and notify the adapters. pageNo,
 * serviceTypeCode and timeScopeCode together form the current query, reset to page 1 when a filter
 * changes or a child screen returns OK. A second list of partners, paged by partnerPageNo, feeds a
 * reusable dialog used to forward the selected order. needRefresh records changes so that going
 * back returns RESULT_OK.
 */
package com.valtavik.ordermanage.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.adapter.OrderAdapter;
import com.valtavik.ordermanage.module.adapter.ServiceProviderAdapter;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.bean.ServiceTypeBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;
import com.valtavik.ordermanage.presenter.OrderQueryPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.StringFormats;
import com.valtavik.ordermanage.view.ServiceTypeView;
import com.valtavik.ordermanage.view.customer.DividerItemDecoration2;
import com.valtavik.ordermanage.view.customer.DropdownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理页面
 */
public class OrderManageActivity extends BaseActivity implements ServiceTypeView, View.OnClickListener {


    /**
     * These fields are filled by the view binder from the layout and are null again after unbind.
     */
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.noData_layout)
    RelativeLayout noDataLayout;
    @Bind(R.id.tv_order_manage_total_orders_num)
    TextView tvOrderNum;
    @Bind(R.id.iv_order_manage_service_type)
    ImageView ivOrderManageServiceType;
    @Bind(R.id.iv_order_manage_time_scope)
    ImageView ivOrderManageTimeScope;
    @Bind(R.id.rv_order_manager_orders)
    RecyclerView rvOrderManagerOrders;
    @Bind(R.id.ll_order_manage_dropdown_menu)
    LinearLayout llOrderManageDropdownMenu;
    @Bind(R.id.tv_order_manage_service_type)
    TextView tvOrderManageServiceType;
    @Bind(R.id.tv_order_manage_time_scope)
    TextView tvOrderManageTimeScope;

    /**
     * Backing list shared with orderAdapter; click callbacks index into it by adapter position, so
     * it is changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<OrderPageBean.DatasBean> orders;
    /**
     * Backing list of partnerAdapter; each item's checked flag marks the partner chosen for
     * forwarding.
     */
    private ArrayList<PartnerPageBean.DatasBean> partners;
    //订单适配器
    private OrderAdapter orderAdapter;
    //展示合作单位的窗口
    private AlertDialog partnerDialog;
    /**
     * Inflated once in initViews and used as the content of partnerDialog.
     */
    private View partnerDialogView;
    private ServiceProviderAdapter partnerAdapter;
    private RelativeLayout partnerNoDataLayout;
    private Button submitButton;

    /**
     * One-based page of orders last requested; totalPages stays 0 until the first page arrives, so
     * loadMoreOrders requests nothing before then.
     */
    private int pageNo = 1;
    private int totalPages = 0;

    //选中的订单id，用于分派订单的时候分派给指定的合作单位
    private String selectedOrderId;
    private OrderQueryPresenter orderPresenter;

    /**
     * serviceTypes and serviceTypeItems are filled from the same list, so index i gives the code
     * in one and the menu label in the other, with the "all" entry at index 0.
     */
    private ArrayList<ServiceTypeBean> serviceTypes;
    private ArrayList<DropdownMenu.DropdownItem> serviceTypeItems;
    private ArrayList<DropdownMenu.DropdownItem> timeScopeItems;
    //服务类型  时间范围
    private String serviceTypeCode = "";
    private String timeScopeCode = "";

    private DropdownMenu dropdownMenu;

    //合作单位的分页
    private int partnerPageNo = 1;
    private int partnerTotalPages = 0;

    /**
     * Set when an order changed here or in a child screen; read by onBackPressed.
     */
    private boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initData() {
        // initViews must run first because it creates orderPresenter, which fetchOrders uses.
        initViews();
        fetchOrders();
    }

    /**
     * 获取订单数据
     */
    private void fetchOrders() {
        final String compId = PrefsUtils.getString(this, "compId");
        // Requests the current page with the current filters and separately loads the service
        // types for the first dropdown.
        orderPresenter.queryOrders(compId, pageNo, serviceTypeCode, timeScopeCode);
        orderPresenter.loadServiceTypes();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        orders = new ArrayList<>();
        partners = new ArrayList<>();
        //总订单数量
        tvOrderNum.setText(StringFormats.format(this, R.string.orderNum, 0));


        //合作单位的界面初始化
        partnerDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_service_provider_list_layout, null);
        // These views are looked up in the inflated dialog layout, not in the activity's own
        // layout.
        final RecyclerView rvServiceProvider = partnerDialogView.findViewById(R.id.rv_service_provider);
        rvServiceProvider.setLayoutManager(new LinearLayoutManager(this));
        submitButton = partnerDialogView.findViewById(R.id.btn_service_provider_submit);
        partnerNoDataLayout = partnerDialogView.findViewById(R.id.noData_layout);
        partnerAdapter = new ServiceProviderAdapter(partners, this);

        rvServiceProvider.setAdapter(partnerAdapter);
        // Reaching the bottom of the partner list asks for the next page; onScrolled may fire
        // repeatedly there, and loadMorePartners stops once partnerTotalPages is reached.
        rvServiceProvider.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSlideToBottom(recyclerView)) {
                    //加载更多
                    loadMorePartners();
                }
            }
        });

        partnerAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                selectPartner(pos);
            }

            @Override
            public void onItemLongClick(int pos, View v) {

            }
        });
        submitButton.setOnClickListener(this);

        //选择细的下拉菜单
        final String[] datas = getResources().getStringArray(R.array.dateTimeScope);

        serviceTypes = new ArrayList<>();
        serviceTypeItems = new ArrayList<>();
        timeScopeItems = new ArrayList<>();

        //初始化数据
        for (String data : datas) {
            final DropdownMenu.DropdownItem item = new DropdownMenu.DropdownItem();
            item.setName(data);
            // Each string of the dateTimeScope array becomes one item, and its position must line
            // up with the day, week and month mapping in onDropdownSelected.
            timeScopeItems.add(item);
        }

        // menuPos 0 is the service-type menu and 1 the time-scope menu, matching the indexes
        // passed to showDropdown in onViewClicked.
        dropdownMenu = new DropdownMenu(this, llOrderManageDropdownMenu, new DropdownMenu.OnItemSelectListener() {
            @Override
            public void onItemSelected(int menuPos, int pos) {
                //改变对应的分类
                onDropdownSelected(menuPos, pos);
            }
        });

        rvOrderManagerOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSlideToBottom(recyclerView)) {
                    //加载更多
                    loadMoreOrders();
                }
            }
        });


        orderAdapter = new OrderAdapter(orders, this);
        orderAdapter.setListener(new OrderAdapter.OrderClickListener() {
            @Override
            public void onReject(int pos, View v) {
                // Adapter positions index directly into orders.
                final String id = orders.get(pos).getId();
                confirmOrderAction(id, 3);
            }

            @Override
            public void onAccept(int pos, View v) {
                final String id = orders.get(pos).getId();
                confirmOrderAction(id, 5);
            }

            @Override
            public void onPhoneClick(int pos, View v) {
                final String phone = orders.get(pos).getCustMobile();
                dialPhone(phone);
            }


            @Override
            public void onHomeClick(int pos, View v) {
                final String id = orders.get(pos).getId();
                confirmOrderAction(id, 6);
            }

            @Override
            public void onSettlementClick(int position, View v) {
                final String id = orders.get(position).getId();
                openSettlement(id);
            }

            @Override
            public void onTransferClick(int position, View v) {
                // Remembers which order to forward, then reloads partners from page 1; the dialog
                // opens when showPartnerDatas receives that page.
                selectedOrderId = orders.get(position).getId();
                //加载合作单位
                final String compId = PrefsUtils.getString(OrderManageActivity.this, "compId");
                partnerPageNo = 1;
                orderPresenter.loadPartners(compId, partnerPageNo);
            }

            @Override
            public void onItemClick(int position, View v) {
                openOrderDetail(position);
            }
        });
        rvOrderManagerOrders.setLayoutManager(new LinearLayoutManager(this));
        rvOrderManagerOrders.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, 10));
        rvOrderManagerOrders.setAdapter(orderAdapter);
        tvNodata.setText(getString(R.string.noData));
        //初始化presenter
        orderPresenter = new OrderQueryPresenter(this);
    }

    /**
     * 点击提交按钮 将订单分派到合作单位
     */
    private void submitSelectedPartner() {
        partnerDialog.dismiss();
        // Only the first checked partner is used, and selectPartner keeps at most one checked;
        // with none checked, nothing is sent and a hint is shown.
        for (PartnerPageBean.DatasBean partner : partners) {
            if (partner.isChecked()) {
                //将该订单交给该合作商处理
                orderPresenter.forwardOrder(selectedOrderId, partner.getId());
                return;
            }
        }
        showCode(R.string.selectServiceHint);
    }

    /**
     * 加载更多的合作单位
     */
    private void loadMorePartners() {
        // Increments first and rolls back past the last page, e.g. partnerTotalPages 2 and
        // partnerPageNo 2 gives 3 > 2, back to 2, no request.
        partnerPageNo++;
        if (partnerPageNo > partnerTotalPages) {
            partnerPageNo--;
        } else {
            final String compId = PrefsUtils.getString(this, "compId");
            orderPresenter.loadPartners(compId, partnerPageNo);
        }
    }

    /**
     * 选择某个合作单位
     */
    private void selectPartner(int pos) {
        // Single selection: checks the tapped row, unchecks every other row, then redraws the
        // list.
        for (int i = 0, size = partners.size(); i < size; i++) {
            PartnerPageBean.DatasBean partner = partners.get(i);
            if (i == pos) {
                partner.setChecked(true);
            } else {
                partner.setChecked(false);
            }
        }
        partnerAdapter.notifyDataSetChanged();
    }

    /**
     * 展示窗口
     */
    private void showPartnerDialog() {
        // The selection is cleared each time the dialog is shown, so an earlier choice never
        // carries over; the dialog itself is built once and then reused.
        clearPartnerSelection();
        if (partnerDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(partnerDialogView);
            partnerDialog = builder.create();
        }
        partnerDialog.show();
    }

    /**
     * 清除合作商的选中状态
     */
    private void clearPartnerSelection() {
        for (PartnerPageBean.DatasBean partner : partners) {
            partner.setChecked(false);
        }
        partnerAdapter.notifyDataSetChanged();
    }


    /**
     * 打开结算界面
     */
    private void openSettlement(String orderId) {
        Intent settlementIntent = new Intent(this, SettlementActivity.class);
        settlementIntent.putExtra("orderId", orderId);
        // Both this request code and 201 from openOrderDetail land in onActivityResult, which does
        // not look at the request code.
        startActivityForResult(settlementIntent, 202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child returning RESULT_OK reloads from page 1 with the current filters, and
        // showOrderDatas then replaces the list because pageNo is 1.
        if (resultCode == RESULT_OK) {
            needRefresh = true;
            //重新加载订单
            pageNo = 1;
            orderPresenter.queryOrders(getCompId(),pageNo,serviceTypeCode,timeScopeCode);
        }
    }

    /**
     * 打开订单详情界面
     */
    private void openOrderDetail(int pos) {
        final Intent intent = new Intent(this, OrderDetailActivity.class);
        final Bundle bundle = new Bundle();
        // The whole order bean is passed as a Serializable extra under the key "order".
        bundle.putSerializable("order", orders.get(pos));
        intent.putExtras(bundle);
        startActivityForResult(intent, 201);
    }

    /**
     * 拨电话
     */
    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 菜单的点击事件
     */
    private void onDropdownSelected(int menuPos, int pos) {
        // Changing either filter restarts paging, so the next showOrderDatas replaces the list.
        pageNo = 1;
        partnerPageNo = 1;
        switch (menuPos) {
            case 0:
                //服务类型
                serviceTypeCode = serviceTypes.get(pos).getCode();
                // A non-default choice is shown in the primary color, and pos 0 goes back to the
                // normal text color.
                if (pos != 0) {
                    tvOrderManageServiceType.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tvOrderManageServiceType.setTextColor(getResources().getColor(R.color.mainText));
                }
                tvOrderManageServiceType.setText(serviceTypeItems.get(pos).getName());
                break;
            case 1:
                //时间范围
                timeScopeCode = "";
                // Positions map to codes 0 to "", 1 to "day", 2 to "week" and 3 to "month"; any
                // other position keeps the "" set above. For example, choosing the third item (pos
                // 2) queries with "week".
                switch (pos) {
                    case 0:
                        timeScopeCode = "";
                        break;
                    case 1:
                        timeScopeCode = "day";
                        break;
                    case 2:
                        timeScopeCode = "week";
                        break;
                    case 3:
                        timeScopeCode = "month";
                        break;
                }
                if (pos != 0) {
                    tvOrderManageTimeScope.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tvOrderManageTimeScope.setTextColor(getResources().getColor(R.color.mainText));
                }
                tvOrderManageTimeScope.setText(timeScopeItems.get(pos).getName());
                break;
        }
        orderPresenter.queryOrders(getCompId(), pageNo, serviceTypeCode, timeScopeCode);
    }

    @OnClick({R.id.ll_service_type, R.id.ll_time_scope, R.id.noData_layout})
    public void onViewClicked(View view) {
        // Opens the matching dropdown with its arrow icon; the menu index passed here comes back
        // later as menuPos.
        switch (view.getId()) {
            case R.id.ll_service_type:
                //点击服务类型
                dropdownMenu.showDropdown(serviceTypeItems, 0, ivOrderManageServiceType);
                break;
            case R.id.ll_time_scope:
                //时间范围的下拉菜单
                dropdownMenu.showDropdown(timeScopeItems, 1, ivOrderManageTimeScope);
                break;
        }
    }


    @Override
    public void showServiceTypes(List<ServiceTypeBean> datas) {
        if (datas != null) {
            serviceTypes.clear();
            serviceTypes.addAll(datas);
            // buildServiceTypeItems inserts the "all" entry at index 0 of datas itself, rebuilds
            // serviceTypes from it, and appends one label per entry to serviceTypeItems.
            buildServiceTypeItems(datas);
        }
    }

    private void buildServiceTypeItems(List<ServiceTypeBean> data) {
        serviceTypes.clear();
        final ServiceTypeBean allType = new ServiceTypeBean();
        allType.setName(getString(R.string.all));
        allType.setCode("");
        data.add(0, allType);

        serviceTypes.addAll(data);
        for (ServiceTypeBean datum : data) {
            final DropdownMenu.DropdownItem item = new DropdownMenu.DropdownItem();
            item.setName(datum.getName());
            serviceTypeItems.add(item);
        }
    }

    @Override
    public void showOrderDatas(List<OrderPageBean.DatasBean> datas, int totalPages, int totalCount) {
        if (datas != null) {
            // totalPages and the count label are taken from every response, so they follow the
            // latest filters.
            this.totalPages = totalPages;
            //设置订单的总数
            tvOrderNum.setText(StringFormats.format(this, R.string.orderNum, totalCount));
            // Page 1 replaces the list; later pages are appended.
            if (pageNo == 1) {
                orders.clear();
            }
            orders.addAll(datas);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showActionResult(String id, int action,String compId) {
        // Updates only the first order with a matching id, copying compId only when it is
        // non-empty; the list is changed locally rather than reloaded.
        for (OrderPageBean.DatasBean order : orders) {
            if (order.getId().equals(id)) {
                order.setCompStatus(action);
                if(!TextUtils.isEmpty(compId)){
                    order.setCompId(compId);
                }
                break;
            }
        }
        orderAdapter.notifyDataSetChanged();
        needRefresh = true;
    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void hideLoading() {
        // The empty state is recomputed after each load ends, before the base class hides its
        // loading indicator.
        updateEmptyState();
        super.hideLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_service_provider_submit:
                submitSelectedPartner();
                break;
        }
    }

    /**
     * 分页展示合作单位
     */
    @Override
    public void showPartnerDatas(List<PartnerPageBean.DatasBean> datas, int pageCount) {
        if (datas != null) {
            // Page 1 replaces the partner list, as when a transfer starts; later pages loaded by
            // scrolling are appended.
            if (partnerPageNo == 1) {
                partners.clear();
            }
            partnerTotalPages = pageCount;
            partners.addAll(datas);
            partnerAdapter.notifyDataSetChanged();
            //复用
            if (partnerDialog == null || !partnerDialog.isShowing()) {
                showPartnerDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending work before the base teardown.
        orderPresenter.cancel();
        super.onDestroy();
    }

    /**
     * 加载更多订单
     */
    private void loadMoreOrders() {
        // Same rollback as loadMorePartners, e.g. totalPages 3 and pageNo 3 gives 4 > 3, back to
        // 3, no request.
        pageNo++;
        if (pageNo > totalPages) {
            pageNo--;
        } else {
            orderPresenter.queryOrders(getCompId(), pageNo, serviceTypeCode, timeScopeCode);
        }
    }

    //------------------------------------------------点击订单处理逻辑start-----------------------------------------------

    /**
     * 订单的状态的更改 处理 复用
     */
    private void confirmOrderAction(final String orderId, final int action) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int message = 0;
        // action picks the prompt per the case comments (3 reject, 5 accept, 6 home visit); the
        // same code goes to confirmOrder only when the positive button is tapped.
        switch (action) {
            case 3:
                //拒绝
                message = R.string.alertReject;
                break;
            case 5:
                //接受
                message = R.string.alertAccept;
                break;
            case 6:
                //上门
                message = R.string.alertHome;
                break;
            default:
                message = R.string.dealOrder;
                break;
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                orderPresenter.confirmOrder(orderId, action);
            }
        });
        // With a null listener, cancel just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }
    //------------------------------------------------点击订单处理逻辑end-----------------------------------------------

    /**
     * 数据为空时展示暂无数据
     */
    private void updateEmptyState() {
        if (noDataLayout != null) {
            // Shows the empty layout whenever orders is empty; the null check covers calls made
            // after unbind.
            noDataLayout.setVisibility(orders == null || orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.orderManage;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // After any change, the activity returns RESULT_OK so its caller can reload; otherwise
        // back is handled as usual.
        if (needRefresh) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
            System.out.println("OrderManageActivity.onBackPressed ---- "+needRefresh);
        }
    }
}
