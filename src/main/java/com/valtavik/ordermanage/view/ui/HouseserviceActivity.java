/*
 * Shows the signed-in account's orders for today in a paged, pull-to-refresh list, and lets the
 * user reject, accept, mark as visited, settle or hand an order to another service provider; a
 * popup menu offers an update check and logout. initViews builds the views and adapters and then
 * the presenter, after which refreshOrders asks OrderPresenter for page 1. The presenter answers
 * through the OrderListView callbacks (showOrderDatas, showPartnerDatas, showActionResult,
 * showCount), which fill the shared orders and partners lists and notify their adapters. Page
 * counters for both lists live in fields and are compared with the page totals the presenter
 * returns. The compId, sysAccount and accountType preferences written at login decide what is
 * requested and which edit screen opens.
 */
package com.valtavik.ordermanage.view.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.adapter.OrderAdapter;
import com.valtavik.ordermanage.module.adapter.ServiceProviderAdapter;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;
import com.valtavik.ordermanage.presenter.OrderPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.StringFormats;
import com.valtavik.ordermanage.util.UpdateUtils;
import com.valtavik.ordermanage.view.OrderListView;
import com.valtavik.ordermanage.view.customer.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.List;

/**
 * 家政服务模块
 */

public class HouseserviceActivity extends BaseActivity implements View.OnClickListener, OrderListView {

    private RecyclerView orderRecycler, partnerRecycler;
    private SwipeRefreshLayout refreshLayout;
    private OrderAdapter orderAdapter;
    /**
     * Backing list handed to OrderAdapter; it is only cleared and refilled in place, so the
     * adapter always sees the same instance.
     */
    private ArrayList<OrderPageBean.DatasBean> orders;
    private TextView newOrderCountView;
    private LinearLayout partnerManagerLayout, orderManagerLayout;
    private AlertDialog partnerDialog;
    /**
     * Backing list handed to ServiceProviderAdapter; each entry's checked flag holds the current
     * selection in the transfer dialog.
     */
    private ArrayList<PartnerPageBean.DatasBean> partners;
    private ServiceProviderAdapter partnerAdapter;
    /**
     * Inflated once in initViews and reused as the content of the single partner dialog, so its
     * recycler, submit button and empty view keep their listeners across openings.
     */
    private View partnerDialogView;
    private Button submitButton;
    /**
     * orderPage is the last requested page. orderPageCount stays -1 until the first non-null
     * response, so loadNextOrderPage asks for no further page before then.
     */
    private int orderPage = 1, orderPageCount = -1;
    private OrderPresenter presenter;
    private RelativeLayout noDataLayout, partnerNoDataLayout;
    private PopupWindow menuPopup;
    /**
     * Same paging pair for the partner list, with partnerPageCount at -1 until showPartnerDatas
     * first receives data.
     */
    private int partnerPage = 1, partnerPageCount = -1;
    /**
     * Order picked for transfer; it is set when the transfer button is tapped and read by
     * submitSelectedPartner.
     */
    private String selectedOrderId;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        //设置菜单按钮的图片
        toolbar.setNavigationIcon(R.drawable.menu_drawable);
        // The navigation icon opens the popup menu instead of going back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is requested on every resume, for example after NewsActivity closes;
        // the answer arrives through showCount.
        String sysAccount = PrefsUtils.getString(this, "sysAccount");
        presenter.loadUnreadCount(sysAccount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.houservice_menu, menu);
        MenuItem houseserviceMenuNews = menu.findItem(R.id.houseservice_menu_news);
        View actionView = houseserviceMenuNews.getActionView();
        // The item uses a custom action view, so its click is handled on that view directly.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NewsActivity.class);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem houseserviceMenuNews = menu.findItem(R.id.houseservice_menu_news);
        View actionView = houseserviceMenuNews.getActionView();
        TextView tvUnread = actionView.findViewById(R.id.tv_menu_news_unread);
        // Reads the value stored by showCount. 150 shows "99+" and 7 shows "7"; 0 or less hides
        // the badge but keeps its space, because INVISIBLE is used rather than GONE.
        int unread = PrefsUtils.getInt(this, "unread");
        if (unread > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            //设置未读消息的数量
            if (unread > 99) {
                tvUnread.setText("99+");
            } else {
                tvUnread.setText(unread + "");
            }
        } else {
            //没有未读消息
            tvUnread.setVisibility(View.INVISIBLE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 刷新订单页面
     */
    private void refreshOrders() {
        // Resetting to page 1 makes showOrderDatas clear the list before adding, so a refresh
        // replaces the rows instead of appending to them.
        orderPage = 1;
        String userId = PrefsUtils.getString(this, "compId");
        presenter.loadTodayOrders(userId, orderPage);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        orders = new ArrayList<>();
        partners = new ArrayList<>();
        //判断当前登录用户的类型，是个人用户还是企业用户
        TextView tvManager = findViewById(R.id.tv_house_service_info_manager);
        String accountType = PrefsUtils.getString(this, "accountType");
        // Only accountType "1" swaps the label to the company text; any other value, or none,
        // keeps the layout's default.
        if (accountType != null && accountType.equals("1")) {
            //企业用户，提示语改为企业注册
            tvManager.setText(R.string.compManager);
        }
        //找到控件
        LinearLayout llHouseKeepingMineManager = findViewById(R.id.ll_house_keeping_mine_manager);
        //添加账户信息管理的点击事件
        llHouseKeepingMineManager.setOnClickListener(this);
        refreshLayout = findViewById(R.id.swipe_refresh_house_service);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        newOrderCountView = findViewById(R.id.tv_neworder_count);
        //家政服务的订单列表
        orderRecycler = findViewById(R.id.rv_house_service_order);
        //设置布局管理器
        orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        //添加分隔线
        orderRecycler.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, 10));
        // The adapters receive the lists themselves, so later changes show after
        // notifyDataSetChanged.
        orderAdapter = new OrderAdapter(orders, this);
        //服务提供商的适配器
        partnerAdapter = new ServiceProviderAdapter(partners, this);

        //服务提供者点击事件
        partnerManagerLayout = findViewById(R.id.ll_house_keeping_partner_manager);
        //订单列表
        orderManagerLayout = findViewById(R.id.ll_house_keeping_order_manager);
        noDataLayout = findViewById(R.id.noData_layout);
        partnerDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_service_provider_list_layout, null);
        partnerRecycler = partnerDialogView.findViewById(R.id.rv_service_provider);
        partnerRecycler.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, 1));
        partnerRecycler.setLayoutManager(new LinearLayoutManager(this));
        submitButton = partnerDialogView.findViewById(R.id.btn_service_provider_submit);
        // This id matches the main noDataLayout, but it is looked up inside the dialog view, so
        // this is the dialog's empty view. It is the only one given a click listener, which the
        // noData_layout case in onClick handles.
        partnerNoDataLayout = partnerDialogView.findViewById(R.id.noData_layout);
        //点击订单列表
        orderManagerLayout.setOnClickListener(this);
        partnerNoDataLayout.setOnClickListener(this);
        // onScrolled can fire many times near the bottom; isSlideToBottom is false while a page is
        // loading, and the page-count check in loadNextPartnerPage stops at the last page.
        partnerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSlideToBottom(recyclerView)) {
                    //加载下一页
                    loadNextPartnerPage();
                }
            }
        });
        orderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSlideToBottom(recyclerView)) {
                    //加载下一页
                    loadNextOrderPage();
                }
            }
        });
        //设置服务商的点击事件
        partnerManagerLayout.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        //服务提供者条目的点击事件
        partnerAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectPartner(position);
            }

            @Override
            public void onItemLongClick(int position, View v) {
                //长按
            }
        });
        partnerRecycler.setAdapter(partnerAdapter);
        orderAdapter.setListener(new OrderAdapter.OrderClickListener() {
            @Override
            public void onReject(int position, View v) {
                //拒接按钮的点击事件
                String orderId = orders.get(position).getId();
                // Passes 3, which confirmOrderAction maps to the reject prompt; accept passes 5
                // and the visit button passes 6.
                confirmOrderAction(orderId, 3);
            }

            @Override
            public void onAccept(int position, View v) {
                //接单按钮的点击事件
                String orderId = orders.get(position).getId();
                confirmOrderAction(orderId, 5);
            }

            @Override
            public void onPhoneClick(int position, View v) {
                //电话按钮的响应事件
                String custMobile = orders.get(position).getCustMobile();
                callCustomer(custMobile);
            }

            @Override
            public void onHomeClick(int position, View v) {
                //已上门
                String orderId = orders.get(position).getId();
                confirmOrderAction(orderId, 6);
            }

            @Override
            public void onSettlementClick(int position, View v) {
                String orderId = orders.get(position).getId();
                openSettlement(orderId);
            }

            @Override
            public void onTransferClick(int position, View v) {
                // Stores the order and then requests partner page 1. The dialog opens only once
                // showPartnerDatas receives a non-null list, and submitSelectedPartner then
                // forwards selectedOrderId.
                selectedOrderId = orders.get(position).getId();
                String userId = PrefsUtils.getString(HouseserviceActivity.this, "compId");
                partnerPage = 1;
                presenter.loadPartners(userId, partnerPage);
            }

            @Override
            public void onItemClick(int position, View v) {
                //订单列表条目的点击事件
                openOrderDetail(position);
            }
        });
        //适配器设置完毕，给页面设置数据
        orderRecycler.setAdapter(orderAdapter);
        newOrderCountView.setText(StringFormats.format(this, R.string.newOrderCount, 0));
        //添加刷新页面事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }
        });
        // The presenter is created last. The listeners above only reach it when triggered, but
        // refreshOrders and onResume call it directly and need it to be set first.
        presenter = new OrderPresenter(this);
    }

    private void openSettlement(String orderId) {
        Intent intent = new Intent(this, SettlementActivity.class);
        intent.putExtra("orderId", orderId);
        // Request code 202 only tags the request; onActivityResult does not check it.
        startActivityForResult(intent, 202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result from the detail, settlement or order-manage screens reloads the
        // list from page 1. requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            //返回成功后刷新订单数据
            String userId = PrefsUtils.getString(this, "compId");
            orderPage = 1;
            presenter.loadTodayOrders(userId, orderPage);
        }
    }

    /**
     * 选中服务提供商
     */
    private void selectPartner(int position) {
        // Checks exactly the tapped entry and clears every other one, so at most one partner is
        // selected; a position outside the list leaves none checked.
        int size = partners.size();
        for (int i = 0; i < size; i++) {
            PartnerPageBean.DatasBean partner = partners.get(i);
            if (i == position) {
                partner.setChecked(true);
            } else {
                partner.setChecked(false);
            }
        }
        partnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_house_keeping_order_manager:
                //跳转到订单列表界面
                startActivityForResult(new Intent(this, OrderManageActivity.class), 203);
                break;
            case R.id.ll_house_keeping_partner_manager://服务商的点击事件
                openActivity(PartnerManageActivity.class);
                break;
            case R.id.ll_house_keeping_mine_manager:
                // accountType "1" opens company registration and "2" opens personal registration,
                // both with function=update. Any other value, or none, shows the dialog that
                // forces a new login.
                String accountType = PrefsUtils.getString(this, "accountType");
                if (accountType != null) {
                    Intent intent = null;
                    if (accountType.equals("1")) {
                        //企业用户
                        intent = new Intent(this, CompRegisterActivity.class);
                    } else if (accountType.equals("2")) {
                        //个人用户
                        intent = new Intent(this, PersonRegisterActivity.class);
                    } else {
                        //提示
                        showUnknownAccountDialog();
                        // Leaving the switch here skips the putExtra below, where intent would
                        // still be null.
                        break;
                    }
                    //从修改页面来的，应该携带参数
                    intent.putExtra("function", "update");
                    startActivity(intent);
                } else {
                    showUnknownAccountDialog();
                }
                break;
            case R.id.btn_service_provider_submit:
                //从服务列表中选择服务提供商
                submitSelectedPartner();
                break;
            case R.id.ll_main_menu_check_update:
                // All three callback methods are empty, so the activity does not react to the
                // check's progress.
                UpdateUtils.getInstance(this).setCallback(new UpdateUtils.UpdateCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNoUpdate() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                UpdateUtils.getInstance(this).checkUpdate(true);
                // menuPopup is set here, because this view exists only inside the popup built by
                // showMenu.
                menuPopup.dismiss();
                break;
            case R.id.ll_main_menu_exit:
                //退出
                showExitDialog();
                break;
            case R.id.noData_layout:
                //转派数据为空时的刷新事件
                partnerPage = 1;
                String compId = PrefsUtils.getString(this, "compId");
                presenter.loadPartners(compId, partnerPage);
                break;
        }
    }

    private void submitSelectedPartner() {
        partnerDialog.dismiss();//不管有没有选中，都先让dialog消失
        for (PartnerPageBean.DatasBean partner : partners) {
            if (partner.isChecked()) {
                // Uses the first checked partner; selectPartner leaves at most one checked.
                presenter.forwardOrder(selectedOrderId, partner.getId());
                return;
            }
        }
        //如果没有选中，提示用户选中服务商
        showCode(R.string.selectServiceHint);
    }

    /**
     * 对话框提示是否退出
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.alertExit);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消百度推送
                PushManager.stopWork(HouseserviceActivity.this);
                //清除sp中的内容
                PrefsUtils.putString(HouseserviceActivity.this, "compId", null);
                PrefsUtils.putString(HouseserviceActivity.this, "sysAccount", null);
                PrefsUtils.putString(HouseserviceActivity.this, "accountType", null);
                //进入到登录界面
                openActivity(LoginActivity.class, true);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 提示未知的账户类型
     */
    private void showUnknownAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.unkonwnAccountType);
        // Not cancelable, so the only way out is the button, which logs the user out.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消推送，清除登录信息后回到登录界面
                PushManager.stopWork(HouseserviceActivity.this);
                PrefsUtils.putString(HouseserviceActivity.this, "compId", null);
                PrefsUtils.putString(HouseserviceActivity.this, "sysAccount", null);
                PrefsUtils.putString(HouseserviceActivity.this, "accountType", null);
                openActivity(LoginActivity.class, true);
            }
        });
        builder.create().show();
    }

    private void showMenu() {
        // The popup is built once; the phone text is read only at that point, so a later change to
        // the phone preference does not show while this activity lives.
        if (menuPopup == null) {
            View menuView = LayoutInflater.from(this).inflate(R.layout.menu_layout, null);
            LinearLayout llCheckUpdate = menuView.findViewById(R.id.ll_main_menu_check_update);
            LinearLayout llExit = menuView.findViewById(R.id.ll_main_menu_exit);
            TextView tvPhone = menuView.findViewById(R.id.tv_main_menu_phone);
            String phone = PrefsUtils.getString(this, "phone");
            tvPhone.setText(phone);
            //检查更新的点击事件
            llCheckUpdate.setOnClickListener(this);
            //退出的点击事件
            llExit.setOnClickListener(this);
            menuPopup = new PopupWindow(menuView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside touchable lets a tap outside close the
            // popup; focusable lets the back key dismiss it.
            menuPopup.setBackgroundDrawable(new ColorDrawable());
            menuPopup.setTouchable(true);
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
        }
        menuPopup.showAsDropDown(toolbar, 10, 0);
    }

    /**
     * 加载下一页订单
     */
    private void loadNextOrderPage() {
        //加载下一页数据
        orderPage++;
        if (orderPage > orderPageCount) {
            //加载到最后一页
            orderPage--;
        } else {
            String userId = PrefsUtils.getString(this, "compId");
            presenter.loadTodayOrders(userId, orderPage);
        }
    }

    /**
     * 加载服务商列表下一页
     */
    private void loadNextPartnerPage() {
        // Same rule for partners: with partnerPageCount 2 and partnerPage 2 it gets 3 > 2,
        // restores 2 and makes no request.
        partnerPage++;
        if (partnerPage > partnerPageCount) {
            partnerPage--;
        } else {
            String userId = PrefsUtils.getString(this, "compId");
            presenter.loadPartners(userId, partnerPage);
        }
    }

    /**
     * 拨打客户电话
     */
    private void callCustomer(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; it places no call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    /**
     * 提示订单动作
     */
    private void confirmOrderAction(final String orderId, final int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Any action other than 3, 5 or 6 keeps this generic prompt.
        int messageCode = R.string.dealOrder;
        //判断订单的执行结果  拒接  接单  上门
        switch (action) {
            case 3:
                messageCode = R.string.alertReject;
                break;
            case 5:
                messageCode = R.string.alertAccept;
                break;
            case 6:
                messageCode = R.string.alertHome;
                break;
        }
        builder.setMessage(messageCode);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The action code is sent as chosen; the outcome arrives through showActionResult.
                presenter.confirmOrder(orderId, action);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 显示服务商列表对话框
     */
    private void showPartnerDialog() {
        // Clearing the selection on each opening keeps a choice made for one order from carrying
        // over to the next.
        clearPartnerSelection();//调用了ServiceProviderAdapter的onBindViewHolder
        // The dialog is created once around the shared partnerDialogView and shown again on later
        // transfers.
        if (partnerDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(partnerDialogView);//将视图添加到dialog中
            partnerDialog = builder.create();
        }
        partnerDialog.show();
    }

    /**
     * 还原服务商列表选择状态
     */
    private void clearPartnerSelection() {
        for (PartnerPageBean.DatasBean partner : partners) {
            partner.setChecked(false);
        }
        partnerAdapter.notifyDataSetChanged();
    }

    /**
     * 更新订单数据为空的视图状态
     */
    private void updateOrderEmptyView() {
        //Visibility  是否可见 VISIBLE、INVISIBLE、GONE
        noDataLayout.setVisibility(orders == null || orders.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开订单详情
     */
    private void openOrderDetail(int position) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orders.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, 201);
    }

    @Override
    public void showLoading() {
        // The guard avoids restarting the spinner when a swipe has already started it.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // Both empty views are updated whichever request finished, because the activity tracks no
        // separate loading state for each list.
        updateOrderEmptyView();
        updatePartnerEmptyView();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_houseservice;
    }

    @Override
    protected void initData() {
        // initViews must run before refreshOrders, because it creates the presenter that
        // refreshOrders calls.
        initViews();
        refreshOrders();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.app_name;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * 更新服务商列表空内容视图
     */
    private void updatePartnerEmptyView() {
        //Visibility  是否可见 VISIBLE、INVISIBLE、GONE
        partnerNoDataLayout.setVisibility(partners == null || partners.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCode(int messageCode) {
        Toast.makeText(this, getString(messageCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOrderDatas(List<OrderPageBean.DatasBean> datas, int pageCount, int orderCount) {
        // A null list leaves the rows, the count text and the page total as they were.
        if (datas != null) {
            //刷新数据
            if (orderPage == 1) {
                // Page 1, whether from a refresh or a returned result, replaces the list; every
                // later page is appended.
                orders.clear();
            }
            // The new-order text uses the orderCount the presenter reports, not the size of this
            // page.
            newOrderCountView.setText(StringFormats.format(this, R.string.newOrderCount, orderCount));
            //记录总页码数
            orderPageCount = pageCount;
            orders.addAll(datas);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPartnerDatas(List<PartnerPageBean.DatasBean> datas, int pageCount) {
        if (datas != null) {
            //刷新数据
            if (partnerPage == 1) {
                partners.clear();
            }
            //记录总页码数
            partnerPageCount = pageCount;
            partners.addAll(datas);
            partnerAdapter.notifyDataSetChanged();
            // The dialog opens only when it is not already showing. Next-page responses that
            // arrive while it is open just append rows and keep the current selection.
            if (partnerDialog == null || !partnerDialog.isShowing()) {
                //显示服务商列表对话框
                showPartnerDialog();
            }
        }
    }

    @Override
    public void showActionResult(String orderId, int action, String partnerId) {
        //更新相关订单的状态
        for (OrderPageBean.DatasBean order : orders) {
            // Only the first order with a matching id is updated.
            if (order.getId().equals(orderId)) {
                //修改订单状态  （准备派发、已经接单等状态）
                order.setCompStatus(action);
                // A null or empty partnerId keeps the existing compId.
                if (!TextUtils.isEmpty(partnerId)) {
                    order.setCompId(partnerId);
                }
                break;
            }
        }
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCount(int count) {
        // Stores the count, then invalidateOptionsMenu makes onPrepareOptionsMenu run again and
        // read it back for the badge.
        PrefsUtils.putInt(this, "unread", count);
        //更新未读消息的数量，刷新导航菜单
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        presenter.cancel();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        //返回键回到桌面，不退出当前页面
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
    }
}
