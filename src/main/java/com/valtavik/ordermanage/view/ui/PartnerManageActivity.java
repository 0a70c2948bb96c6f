/*
 * Shows the company's bound partners in a paged list, loaded through PartnerManagePresenter with
 * the "compId" preference. Each resume reloads page 1. Scrolling to the bottom asks for the next
 * page until totalPages is reached, and showPartnerInfo either replaces or appends rows. Tapping a
 * row asks for confirmation and unbinds that partner, and showPartnerUnbound removes it locally.
 * Whenever loading hides, the screen switches between the no-data layout and the bottom add
 * button.
 */
package com.valtavik.ordermanage.view.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.adapter.PartnerManageAdapter;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;
import com.valtavik.ordermanage.presenter.PartnerManagePresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.StringFormats;
import com.valtavik.ordermanage.view.PartnerDetailView;
import com.valtavik.ordermanage.view.customer.DividerItemDecoration2;

import java.util.ArrayList;

public class PartnerManageActivity extends BaseActivity implements PartnerDetailView {
    @Bind(R.id.rv_partners)
    RecyclerView rvPartners;
    @Bind(R.id.ll_partner_manage_nodata)
    LinearLayout llPartnerManageNodata;
    @Bind(R.id.btn_partner_add)
    Button btnAdd;
    @Bind(R.id.tv_order_manage_total_partner_num)
    TextView tvPartnerNum;

    /**
     * Created at the end of initViews and cancelled in onDestroy. refresh and loadMore depend on
     * initViews having run first.
     */
    private PartnerManagePresenter presenter;
    /**
     * Handed to the adapter at construction. Every change made here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PartnerPageBean.DatasBean> partners;
    private PartnerManageAdapter adapter;

    private int totalRecords = 0;
    private int page = 1;// 加载页数
    /**
     * Stays -1 until the first response arrives. Until then loadMore raises page to 2, sees 2 >
     * -1, and steps back without a request.
     */
    private int totalPages = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_manage;
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume makes partners bound on BindPartnerActivity show
        // up when the user returns.
        refresh();
    }

    private void initViews() {
        partners = new ArrayList<>();

        // Shows a count of 0 until the first page reports totalRecords.
        tvPartnerNum.setText(StringFormats.format(this, R.string.partnerNum, 0));

        rvPartners.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        rvPartners.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartnerManageAdapter(partners, this);
        rvPartners.setAdapter(adapter);
        rvPartners.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll step while at the bottom; isSlideToBottom is false
                // while a page is loading, and loadMore's totalPages check stops at the last page.
                if (isSlideToBottom(recyclerView)) {
                    loadMore();
                }
            }
        });

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes partners directly, so the adapter's rows must stay in the
                // same order as this list.
                showDeleteDialog(partners.get(position));
            }

            @Override
            public void onItemLongClick(int position, View v) {
            }
        });

        presenter = new PartnerManagePresenter(this);
    }

    private void loadMore() {
        // Advances the page before checking it. For example, with totalPages 3 and page 3, page
        // becomes 4, which is above 3, so it is put back to 3 and no request is made.
        page++;
        if (page > totalPages) {
            page--;
            return;
        }
        String compId = PrefsUtils.getString(this, "compId");
        presenter.loadBindPartners(compId, page);
    }

    private void refresh() {
        // Resetting to 1 makes showPartnerInfo clear the old rows before adding the fresh first
        // page.
        page = 1;
        String compId = PrefsUtils.getString(this, "compId");
        presenter.loadBindPartners(compId, page);
    }

    private void showDeleteDialog(final PartnerPageBean.DatasBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.alertDeletePartner);
        // Only the sure button calls unbindPartner. The cancel button has no listener and just
        // dismisses the dialog.
        builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String compId = PrefsUtils.getString(PartnerManageActivity.this, "compId");
                presenter.unbindPartner(compId, bean);
            }
        });
        builder.setPositiveButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 是否有返回按钮
     */
    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * 标题的内容
     */
    @Override
    protected int getTitleRes() {
        return R.string.partnerManage;
    }

    /**
     * 是否显示标题
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Both add buttons open the same BindPartnerActivity.
     */
    @OnClick({R.id.btn_partner_manage_add, R.id.btn_partner_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_partner_manage_add:
                openActivity(BindPartnerActivity.class);
                break;
            case R.id.btn_partner_add:
                openActivity(BindPartnerActivity.class);
                break;
        }
    }

    private void updateEmptyState() {
        // An empty list shows the no-data layout and hides the bottom add button. Any rows reverse
        // both.
        if (partners == null || partners.isEmpty()) {
            llPartnerManageNodata.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
        } else {
            llPartnerManageNodata.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        updateEmptyState();
    }

    @Override
    public void showPartnerInfo(PartnerPageBean info) {
        // Page 1 replaces the list and later pages append to it. For example, page 2 with 10 items
        // turns 10 rows into 20.
        if (page == 1) {
            partners.clear();
        }
        // Refreshed on every response, so the loadMore bound follows the server's current page
        // count.
        totalPages = info.getTotalPages();
        totalRecords = info.getTotalRecords();
        tvPartnerNum.setText(StringFormats.format(this, R.string.partnerNum, totalRecords));
        partners.addAll(info.getDatas());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPartnerUnbound(PartnerPageBean.DatasBean bean) {
        // remove(Object) drops the first element equal to bean. The count is reduced locally
        // instead of being reloaded, for example from 5 to 4.
        partners.remove(bean);
        totalRecords--;
        tvPartnerNum.setText(StringFormats.format(this, R.string.partnerNum, totalRecords));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
