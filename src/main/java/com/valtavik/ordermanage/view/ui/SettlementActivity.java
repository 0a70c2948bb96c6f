/*
 * Takes a settlement amount for the order whose id arrives in the "orderId" extra and sends it
 * through OrderPricePresenter. Without an id, initData shows an error toast and creates no
 * presenter, so submit clicks do nothing. When the presenter reports through showPayment, the
 * screen returns RESULT_OK to its caller and closes.
 */
package com.valtavik.ordermanage.view.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.presenter.OrderPricePresenter;
import com.valtavik.ordermanage.view.PaymentView;

/**
 * 功能描述: 订单结算页面
 */
public class SettlementActivity extends BaseActivity implements PaymentView {
    @Bind(R.id.edt_settlement_money)
    EditText edtSettlementMoney;
    private OrderPricePresenter presenter;

    private String amount; //订单结算金额
    private String orderId; //订单id
    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement;
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)){
            showToast(R.string.innerErr);
        } else {
            presenter = new OrderPricePresenter(this);
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.settlement;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @OnClick(R.id.btn_settlement_submit)
    public void onViewClicked() {
        // Both conditions must hold: the amount must be valid, and the presenter must exist, which
        // happens only when an order id was given.
        if (checkMoney() && presenter != null){
            // checkMoney has made sure the amount parses. The 7 is passed as given.
            presenter.updateOrderPrice(orderId, Double.parseDouble(amount),7);
        }
    }

    /**
     * 功能描述: 验证订单结算金额
     * @return 验证结果
     */
    private boolean checkMoney(){
        // The text is trimmed first, so " 12.5 " becomes "12.5". An empty value and one that fails
        // to parse, such as "12,5", show the same toast.
        amount = edtSettlementMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amount)){
            showToast(R.string.settlementMoneyIsNull);
            return false;
        }
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            showToast(R.string.settlementMoneyIsNull);
            return false;
        }
        return true;
    }

    @Override
    public void showPayment(String orderId, int status, double orderTotal) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // 订单id缺失时未创建presenter
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }
}
