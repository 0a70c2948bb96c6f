/*
 * Shows a paged, searchable list of partners for the company id kept in preferences under
 * "compId", and lets the user check rows and bind them. Each load goes through the presenter with
 * the current keyword, company id and page; the reply arrives in showPartnerPage, which replaces
 * the list for page 1, appends otherwise, and stores totalPages so a bottom scroll asks for more
 * only while pages remain. A row tap flips its checked flag, the bind button sends the checked
 * rows, and showPartnersBound drops them; hideLoading refreshes the empty-state layout after each
 * request.
 */
package com.valtavik.ordermanage.view.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.adapter.PartnerBindAdapter;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;
import com.valtavik.ordermanage.presenter.BindPartnerPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.PartnerListView;
import com.valtavik.ordermanage.view.customer.DividerItemDecoration2;

import java.util.ArrayList;

/**
 * 功能：绑定合作商
 */

public class BindPartnerActivity extends BaseActivity implements PartnerListView {

    @Bind(R.id.rv_bind_partners)
    RecyclerView rvBindPartners;

    @Bind(R.id.noData_layout)
    RelativeLayout noDataLayout;

    @Bind(R.id.edt_bind_partner_search)
    EditText edtBindPartnerSearch;

    private PartnerBindAdapter adapter;

    /**
     * The adapter holds this same list, so it is only changed in place (clear, addAll, removeAll)
     * and never reassigned after initViews.
     */
    private ArrayList<PartnerPageBean.DatasBean> partners;
    private BindPartnerPresenter partnerPresenter;
    private ArrayList<PartnerPageBean.DatasBean> checkedPartners;
    /**
     * Kept so loadNextPage asks for later pages of the same search; loadFirstPage resets it to
     * empty.
     */
    private String searchKeyword = "";
    private int currentPage = 1;
    /**
     * Stays -1 until the first reply, so an early bottom scroll does nothing: currentPage 1
     * becomes 2, 2 > -1, and it rolls back to 1.
     */
    private int totalPages = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_partner;
    }

    @Override
    protected void initData() {

        // initViews must run first, since it creates the presenter that loadFirstPage calls.
        initViews();
        loadFirstPage();
    }

    private void initViews() {

        partners = new ArrayList<>();

        rvBindPartners.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, 1));
        rvBindPartners.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartnerBindAdapter(partners, this);
        rvBindPartners.setAdapter(adapter);
        rvBindPartners.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll event at the bottom; isSlideToBottom holds back the next
                // page while one is still loading.
                if (isSlideToBottom(recyclerView)){
                    loadNextPage();
                }
            }
        });
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes partners directly, matching the list the adapter was built
                // with.
                PartnerPageBean.DatasBean datasBean = partners.get(position);
                datasBean.setChecked(!datasBean.isChecked());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(int position, View view) {

            }
        });
        partnerPresenter = new BindPartnerPresenter(this);
    }

    private void loadFirstPage() {
        currentPage = 1;

        searchKeyword = "";
        String compId = PrefsUtils.getString(this, "compId");
        partnerPresenter.loadPartners(searchKeyword, compId, currentPage);
    }

    private void loadNextPage() {

        // Example with totalPages 3: at page 2 the counter becomes 3 and page 3 is requested; at
        // page 3 it becomes 4, exceeds 3, and is stepped back so no request goes out.
        if (++currentPage > totalPages) {
            currentPage--;
        } else {
            String compId = PrefsUtils.getString(this, "compId");
            partnerPresenter.loadPartners(searchKeyword,compId,currentPage);
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.bindPartner;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void showPartnerPage(PartnerPageBean partnerPageBean) {

        // Page 1 marks a fresh load (first load, search, or tapping the no-data text), so old rows
        // are dropped; later pages are appended.
        if (currentPage == 1) {
            partners.clear();
        }
        totalPages = partnerPageBean.getTotalPages();

        partners.addAll(partnerPageBean.getDatas());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPartnersBound(ArrayList<PartnerPageBean.DatasBean> boundPartners) {
        // Entries are matched by DatasBean.equals against the list passed in.
        partners.removeAll(boundPartners);
        adapter.notifyDataSetChanged();
    }

    /**
     * Besides answering, this shows the alertBindPartner message when no row is checked, so the
     * caller needs no message of its own.
     */
    private boolean hasCheckedPartner() {
        for (PartnerPageBean.DatasBean datasBean : partners) {
            if (datasBean.isChecked()) {
                return true;
            }
        }
        showCode(R.string.alertBindPartner);
        return false;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The empty-state layout is updated once a request finishes, from whatever partners holds
        // then.
        updateEmptyView();
    }

    private void updateEmptyView() {

        if (partners == null || partners.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These ids are the same three views the view binder attaches click listeners to.
     */
    @OnClick({R.id.fl_bind_partner_search, R.id.btn_bind_partner_bind,R.id.tv_nodata})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_bind_partner_search://搜索
                searchPartners();
                break;
            case R.id.btn_bind_partner_bind://绑定
                bindSelected();
                break;
            case R.id.tv_nodata:
                loadFirstPage();
                break;
        }
    }

    private void searchPartners() {
        currentPage = 1;
        searchKeyword = edtBindPartnerSearch.getText().toString().trim();
        String compId = PrefsUtils.getString(this, "compId");
        partnerPresenter.loadPartners(searchKeyword, compId, currentPage);
    }

    private void bindSelected() {

        if (hasCheckedPartner()) {
            if (checkedPartners == null) {
                checkedPartners = new ArrayList<>();
            }
            // The buffer is reused across binds, so it is emptied before collecting this round's
            // checked rows.
            checkedPartners.clear();

            for (PartnerPageBean.DatasBean partner : partners) {
                if (partner.isChecked()) {
                    checkedPartners.add(partner);
                }
            }
            String compId = PrefsUtils.getString(this, "compId");
            partnerPresenter.bindPartners(checkedPartners,compId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        partnerPresenter.cancel();
    }
}
