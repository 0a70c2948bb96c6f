/*
 * Shows one order passed in through the launching intent and lets the user act on it. The user can
 * call the customer; accept, reject or mark a home visit after a confirmation; open settlement; or
 * forward the order to a service provider picked from a paged dialog list. initData builds the
 * provider dialog and presenter before filling the text views from the order. Presenter results
 * come back through the OrderListView methods: showPartnerDatas fills and opens the provider
 * dialog, and showActionResult closes the screen. The provider list, page counters and dialog
 * views are shared by the scroll listener, the click handlers and those callbacks.
 */
package com.valtavik.ordermanage.view.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.adapter.ServiceProviderAdapter;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;
import com.valtavik.ordermanage.presenter.OrderPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.StringFormats;
import com.valtavik.ordermanage.view.OrderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderListView, View.OnClickListener {

    @Bind(R.id.tv_orderDetail_custNmae)
    TextView mTvCusName;//客户名字
    @Bind(R.id.tv_orderDetail_custPhone)
    TextView mTvCusPhone;//客户电话
    @Bind(R.id.tv_orderDetail_custAddr)
    TextView mTvCusAddr;//客户地址
    @Bind(R.id.tv_orderDetail_orderNo)
    TextView mTvOrderNo;//订单号
    @Bind(R.id.tv_orderDetail_orderCreatedTime)
    TextView mTvOrderCreatedTime;//下单时间
    @Bind(R.id.tv_orderDetail_orderStatus)
    TextView mTvOrderStatus;//订单状态
    @Bind(R.id.tv_orderDetail_serviceStatus)
    TextView mTvServiceStatus;//服务进度
    @Bind(R.id.tv_orderDetail_serviceType)
    TextView mTvServiceType;//服务类型
    @Bind(R.id.tv_orderDetail_hopeTime)
    TextView mTvHopeTime;//预约时间
    @Bind(R.id.tv_orderDetail_remark)
    TextView mTvRemark;//备注
    @Bind(R.id.ll_orderDetail_operation)
    LinearLayout mLlOperation;//操作按钮

    /**
     * Read from the intent in bindOrderDetail; stays null if the extra is missing.
     */
    private OrderPageBean.DatasBean order;
    private OrderPresenter orderPresenter;
    /**
     * Page of providers requested last. requestTransfer resets it to 1, which makes
     * showPartnerDatas replace the list instead of appending to it.
     */
    private int currentPage = 1;
    private int totalPages = -1;
    private String orderId;

    @Bind(R.id.tv_orderDetail_orderTransFrom)
    TextView tvOrderDetailOrderTransFrom;
    @Bind(R.id.tv_orderDetail_orderTotal)
    TextView tvOrderDetailOrderTotal;
    @Bind(R.id.tv_order_detail_settlement)
    TextView tvOrderDetailSettlement;
    @Bind(R.id.tv_order_detail_home)
    TextView tvOrderDetailHome;
    @Bind(R.id.tv_order_detail_transfer)
    TextView tvOrderDetailTransfer;
    @Bind(R.id.tv_order_detail_reject)
    TextView tvOrderDetailReject;
    @Bind(R.id.tv_order_detail_accept)
    TextView tvOrderDetailAccept;

    private AlertDialog providerDialog;
    private ServiceProviderAdapter providerAdapter;
    private ArrayList<PartnerPageBean.DatasBean> providers;
    private RecyclerView providerList;
    private Button submitButton;
    private ProgressDialog progressDialog;
    private RelativeLayout emptyLayout;
    private View dialogView;

    /**
     * Fills every text view from the order. Both status codes index the orderStatus and compStatus
     * string arrays directly, so each must lie inside its array's bounds or the lookup throws.
     * When the extra is missing, the method only shows an error toast and returns, leaving the
     * views as the layout defines them and orderId null.
     */
    private void bindOrderDetail() {
        Intent intent = getIntent();
        order = (OrderPageBean.DatasBean) intent.getSerializableExtra("order");
        if (order == null) {
            Toast.makeText(this, getString(R.string.innerErr), Toast.LENGTH_SHORT).show();
            return;

        }
        int orderStatus = order.getOrderStatus();
        int compStatus = order.getCompStatus();
        orderId = order.getId();
        String[] orderStatusArr = getResources().getStringArray(R.array.orderStatus);
        String[] compStatusArr = getResources().getStringArray(R.array.compStatus);

        SpannableString cusNamePre = StringFormats.formatColored(this, R.string.custName, R.color.subText, 5, -1, order.getCustName());
        SpannableString cusPhonePre = StringFormats.formatColored(this, R.string.custPhone, R.color.subText, 5, -1, order.getCustMobile());
        SpannableString cusAddrPre = StringFormats.formatColored(this, R.string.custAddr, R.color.subText, 5, -1, order.getAddress());
        SpannableString orderNoPre = StringFormats.formatColored(this, R.string.ordeNo, R.color.subText, 5, -1, order.getOrderNo());
        SpannableString orderTimePre = StringFormats.formatColored(this, R.string.orderTime, R.color.subText, 5, -1, order.getCreateDt());
        SpannableString orderStatusPre;
        SpannableString compStatusPre;
        // Status 9 is drawn in the accent colour and every other status in the primary colour; the
        // service progress line follows the same choice.
        if (orderStatus == 9) {
            orderStatusPre = StringFormats.formatColored(this, R.string.orderStatus, R.color.colorAccent, 5, -1, orderStatusArr[orderStatus]);
            compStatusPre = StringFormats.formatColored(this, R.string.serviceStatus, R.color.colorAccent, 8, -1, compStatusArr[compStatus]);
        } else {
            orderStatusPre = StringFormats.formatColored(this, R.string.orderStatus, R.color.colorPrimary, 5, -1, orderStatusArr[orderStatus]);
            compStatusPre = StringFormats.formatColored(this, R.string.serviceStatus, R.color.colorPrimary, 8, -1, compStatusArr[compStatus]);
        }
        SpannableString serviceNamePre = StringFormats.formatColored(this, R.string.serviceTypeTitle, R.color.subText, 5, -1, order.getServiceName());
        SpannableString hopeTimePre = StringFormats.formatColored(this, R.string.hopeTime, R.color.subText, 9, -1, order.getExpectDt());
        SpannableString remarkPre = StringFormats.formatColored(this, R.string.remark, R.color.subText, 3, -1, order.getRemark());
        String orderTotal = order.getOrderTotal() + getString(R.string.moneyUnit);
        // Unlike the other lines, which pass -1, this call derives its second number from the
        // total text. For a total text of 5 characters it is 5 + 3 - 1 = 7.
        SpannableString totalPre = StringFormats.formatColored(this, R.string.orderMoney, R.color.colorAccent, 3, orderTotal.length() + 3 - 1, orderTotal);
        SpannableString orderTransFromPre =  StringFormats.formatColored(this, R.string.orderFrom, R.color.colorAccent, 4, -1, order.getAccountName());
        tvOrderDetailOrderTransFrom.setText(orderTransFromPre);
        mTvCusName.setText(cusNamePre);
        mTvCusAddr.setText(cusAddrPre);
        mTvCusPhone.setText(cusPhonePre);
        mTvOrderCreatedTime.setText(orderTimePre);
        mTvHopeTime.setText(hopeTimePre);
        mTvOrderNo.setText(orderNoPre);
        mTvOrderStatus.setText(orderStatusPre);
        mTvServiceStatus.setText(compStatusPre);
        mTvServiceType.setText(serviceNamePre);
        mTvRemark.setText(remarkPre);
        // Above 7, the operation row is hidden and the total is shown. At 7 or below, the total is
        // hidden and the row appears unless compStatus is 3 or 4.
        if (orderStatus > 7) {
            mLlOperation.setVisibility(View.GONE);
            tvOrderDetailOrderTotal.setVisibility(View.VISIBLE);
            tvOrderDetailOrderTotal.setText(totalPre);
        }else {
            tvOrderDetailOrderTotal.setVisibility(View.GONE);
            if (compStatus == 4 || compStatus == 3){
                mLlOperation.setVisibility(View.GONE);
            }else {
                mLlOperation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCode(int code) {
        Toast.makeText(this, getString(code), Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the progress dialog on first use and shows it only when it is not already visible,
     * so repeated calls during a request reuse one dialog.
     */
    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Refreshes the provider placeholder before dismissing, so after each request the dialog
     * reflects whether the list is empty. emptyLayout is set in initProviderDialog, which must
     * have run first.
     */
    @Override
    public void hideLoading() {
        updateEmptyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCount(int count) {

    }

    /**
     * Page 1 replaces the list and later pages append to it. The dialog is opened only when it is
     * not already visible. Loading more pages while scrolling therefore keeps it on screen without
     * calling showProviderDialog again, which would clear the user's selection.
     */
    @Override
    public void showPartnerDatas(List<PartnerPageBean.DatasBean> datas, int totalPages) {

        if (currentPage == 1) {
            this.providers.clear();
        }
        this.totalPages = totalPages;
        this.providers.addAll(datas);
        providerAdapter.notifyDataSetChanged();
        if (providerDialog == null || !providerDialog.isShowing()) {
            showProviderDialog();
        }
    }

    @Override
    public void showOrderDatas(List<OrderPageBean.DatasBean> datas, int totalPages, int totalRecords) {

    }

    /**
     * Any completed action, whatever its status or partner, closes the screen with RESULT_OK so
     * the caller can refresh.
     */
    @Override
    public void showActionResult(String orderId, int status, String partnerId) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Maps the status code to its prompt: 3 reject, 5 accept, 6 home, anything else the generic
     * message. Only the positive button calls the presenter; cancel just closes the dialog.
     */
    private void showOperateDialog(final String orderId, final int status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int msgId = R.string.dealOrder;
        switch (status) {
            case 3:
                msgId = R.string.alertReject;
                break;
            case 5:
                msgId = R.string.alertAccept;
                break;
            case 6:
                msgId = R.string.alertHome;
                break;
        }
        builder.setMessage(msgId);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                orderPresenter.confirmOrder(orderId, status);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.orderDetail;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * initProviderDialog runs first because it creates the provider list, adapter and presenter.
     * bindOrderDetail can return early on a missing order, and the presenter must still exist for
     * the click handlers and onDestroy.
     */
    @Override
    protected void initData() {
        initProviderDialog();
        bindOrderDetail();
    }

    /**
     * The dialog content is inflated once, without a parent, and kept in dialogView so that
     * showProviderDialog reuses the same views and adapter each time.
     */
    private void initProviderDialog() {
        providers = new ArrayList<>();
        providerAdapter = new ServiceProviderAdapter(providers, this);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_service_provider_list_layout, null);
        providerList = dialogView.findViewById(R.id.rv_service_provider);
        providerList.setLayoutManager(new LinearLayoutManager(this));
        submitButton = dialogView.findViewById(R.id.btn_service_provider_submit);
        emptyLayout = dialogView.findViewById(R.id.noData_layout);

        providerAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                setCheckedProvider(position);
            }

            @Override
            public void onItemLongClick(int position, View view) {

            }
        });
        // Every scroll event that finds the list at its bottom asks for the next page;
        // loadMoreProviders stops at totalPages.
        providerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSlideToBottom(recyclerView)) {
                    loadMoreProviders();
                }
            }
        });
        providerList.setAdapter(providerAdapter);
        submitButton.setOnClickListener(this);
        orderPresenter = new OrderPresenter(this);


    }


    /**
     * Advances the page, or undoes the increment when it would pass totalPages. totalPages starts
     * at -1, so nothing loads before the first response arrives.
     */
    private void loadMoreProviders() {
        // With totalPages 3 and currentPage 3, the increment gives 4. That exceeds 3, so it is
        // undone and no request is sent.
        currentPage++;
        if (currentPage > totalPages) {
            currentPage--;
        } else {
            orderPresenter.loadPartners(getCompId(), currentPage);
        }
    }

    /**
     * Keeps at most one provider checked: the tapped position is set, every other entry is
     * cleared, then the whole list redraws.
     */
    private void setCheckedProvider(int position) {
        int size = providers.size();
        for (int i = 0; i < size; i++) {
            PartnerPageBean.DatasBean partner = providers.get(i);
            if (i == position) {
                partner.setChecked(true);
            } else {
                partner.setChecked(false);
            }

        }
        providerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the placeholder when the list is null or empty and hides it otherwise.
     */
    private void updateEmptyView() {
        emptyLayout.setVisibility(providers == null || providers.size() == 0 ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.tv_orderDetail_custPhone, R.id.tv_orderDetail_orderTransFrom, R.id.tv_order_detail_settlement, R.id.tv_order_detail_home, R.id.tv_order_detail_transfer, R.id.tv_order_detail_reject, R.id.tv_order_detail_accept})
    public void onViewClicked(View view) {
        // Dispatches by view id. The status numbers passed here match the cases in
        // showOperateDialog, so a new action needs both places changed together.
        switch (view.getId()) {
            case R.id.tv_orderDetail_custPhone:
                dialPhone(order.getCustMobile());
                break;
            case R.id.tv_order_detail_settlement:
                openSettlement();
                break;
            case R.id.tv_order_detail_home:
                showOperateDialog(orderId, 6);
                break;
            case R.id.tv_order_detail_transfer:
                requestTransfer();
                break;
            case R.id.tv_order_detail_reject:
                showOperateDialog(orderId, 3);
                break;
            case R.id.tv_order_detail_accept:
                showOperateDialog(orderId, 5);
                break;
        }
    }

    /**
     * Reads the company id from preferences and restarts at page 1. The dialog opens only once
     * that first page arrives in showPartnerDatas.
     */
    private void requestTransfer() {
        String compId = PrefsUtils.getString(this, "compId");
        currentPage = 1;
        orderPresenter.loadPartners(compId, currentPage);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. An empty or null number does nothing.
     */
    private void dialPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * Request code 202 must match the case in onActivityResult.
     */
    private void openSettlement() {
        Intent intent = new Intent(this, SettlementActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful settlement (request 202 with RESULT_OK) finishes this screen, passing
        // RESULT_OK on to the caller. Any other result leaves the screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 202:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Selections are cleared on every open, so a previous choice never carries into a new
     * transfer. The dialog is built once around dialogView and reused.
     */
    private void showProviderDialog() {
        clearCheckedProviders();
        if (providerDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            providerDialog = builder.create();
        }
        providerDialog.show();
    }

    private void clearCheckedProviders() {
        for (PartnerPageBean.DatasBean provider : providers) {
            provider.setChecked(false);
        }
        providerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the presenter is told to cancel while the activity is
        // still intact.
        orderPresenter.cancel();
        super.onDestroy();
    }

    /**
     * Handles clicks registered with setOnClickListener(this); only the dialog's submit button is
     * registered that way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service_provider_submit:
                submitProvider();
                break;
        }
    }

    /**
     * The dialog closes before the selection is checked. With nothing checked, the hint appears
     * over the detail screen and the user must start the transfer again. setCheckedProvider keeps
     * at most one entry checked, so the first checked provider found is the chosen one.
     */
    private void submitProvider() {
        providerDialog.dismiss();
        for (PartnerPageBean.DatasBean provider : providers) {
            if (provider.isChecked()) {
                orderPresenter.forwardOrder(orderId, provider.getId());
                return;
            }
        }
        showCode(R.string.selectServiceHint);
    }
}
