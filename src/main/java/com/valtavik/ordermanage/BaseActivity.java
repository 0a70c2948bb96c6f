/*
 * Sets up every screen in a fixed order in onCreate: the layout from getLayoutId, view binding,
 * the toolbar when isToolbarEnabled says so, and last initData, so a subclass's initData can
 * already use bound views and the toolbar. Subclasses switch the toolbar, back arrow and title on
 * through the small hook methods. The view callbacks show toasts and one loading dialog that is
 * made on first use and then reused. isSlideToBottom reads that dialog's state, so a list asks for
 * no new page while a request is showing it.
 */
package com.valtavik.ordermanage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.ButterKnife;

import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.UiUtils;
import com.valtavik.ordermanage.view.BaseView;

/**
 * 所有页面的基类: sets the layout, binds the views, builds the toolbar when asked, then calls
 * initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Set only in initToolbar, so it stays null on screens whose isToolbarEnabled returns false,
     * and tvTitle does too.
     */
    protected Toolbar toolbar;
    protected TextView tvTitle;
    /**
     * Null until the first showLoading call; hideLoading and isSlideToBottom both accept the null
     * case.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // layout inflated there.
        ButterKnife.bind(this);
        if (isToolbarEnabled()) {
            initToolbar();
        }
        // Runs last, after binding and the toolbar, so anything it touches is already in place.
        initData();
    }

    public abstract int getLayoutId();

    protected abstract void initData();

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected int getTitleRes() {
        return R.string.app_name;
    }

    /**
     * The layout must contain R.id.toolbar and R.id.tv_title. The title goes into tvTitle and the
     * action bar's own title is switched off, so only one title shows.
     */
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitleRes());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (isBackEnabled()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            UiUtils.setBackIcon(this, getSupportActionBar());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in initToolbar sends android.R.id.home, and it closes this screen
        // without starting another.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, false);
    }

    public void openActivity(Class<?> cls, boolean finish) {
        // With finish true this screen closes right after the new one starts, so going back skips
        // it.
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the "compId" value kept in preferences by login; the tests' logIn helper writes the
     * same key.
     */
    public String getCompId() {
        return PrefsUtils.getString(this, "compId");
    }

    /**
     * True once the list is scrolled so far that its last row is in view, and no request is
     * loading: the screens ask for their next page here, so pages come one at a time.
     */
    public boolean isSlideToBottom(RecyclerView recyclerView) {
        // Example: with extent 800 and offset 1200, 2000 >= a range of 2000 gives true; at offset
        // 1100 the sum is 1900 and gives false. A null list gives false.
        return recyclerView != null && (loadingDialog == null || !loadingDialog.isShowing())
                && recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = UiUtils.createLoadingDialog(this);
        }
        // The isShowing check means repeated calls while a request runs show the same dialog once.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showCode(int code) {
        // The code goes to showToast(int), so it is read as a string resource id and getString
        // fails if no resource has that id.
        showToast(code);
    }
}
