/*
 * Shows two choices and opens either the company or the personal registration screen. It keeps no
 * state and loads nothing, which is why initData is empty and the binder stores no fields.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;

/**
 * 功能描述: 注册选择页面 公司或个人
 */
public class RegisterChoiceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_choice;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.accountType;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @OnClick({R.id.tv_register_choice_comp, R.id.tv_register_choice_person})
    public void onViewClicked(View view) {
        // Switches on the id of the view passed in by the binder's listener. Any id other than the
        // two choices is ignored.
        switch (view.getId()) {
            //公司注册
            case R.id.tv_register_choice_comp:
                openActivity(CompRegisterActivity.class);
                break;
            //个人注册
            case R.id.tv_register_choice_person:
                openActivity(PersonRegisterActivity.class);
                break;
        }
    }
}
