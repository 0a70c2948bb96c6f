/*
 * Login screen: it checks that phone and password are filled in, then sends them with the stored
 * channelId to RegisterPresenter. On success it saves the returned account data and opens
 * HouseserviceActivity. The forgot-password and register links open their own screens, and the
 * phone field is refilled from the saved phone preference on every resume.
 */
package com.valtavik.ordermanage.view.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.RegisterBean;
import com.valtavik.ordermanage.presenter.RegisterPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.RegisterView;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements RegisterView {

    /**
     * ButterKnife assigns these fields through LoginActivity$$ViewBinder, so they cannot be
     * private.
     */
    @Bind(R.id.edt_login_phone)
    EditText edtLoginPhone;
    @Bind(R.id.edt_login_pwd)
    EditText edtLoginPwd;
    private RegisterPresenter presenter;
    private String phone;
    private String password;

    @OnClick({R.id.tv_login_forget_pwd, R.id.btn_login_to_login, R.id.btn_login_to_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_forget_pwd://忘记密码
                openActivity(RetrievepwdActivity.class);
                break;
            case R.id.btn_login_to_login://登录
                login();
                break;
            case R.id.btn_login_to_register://注册
                openActivity(RegisterChoiceActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从SP中获取手机号，给填写上
        String phone = PrefsUtils.getString(this, "phone");
        // Refilling on each resume also restores the number after logout, which clears compId,
        // sysAccount and accountType but not phone.
        edtLoginPhone.setText(phone);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.login;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    /**
     * 登录
     */
    private void login() {
        // validateInput also stores phone and password in fields, which login then reads.
        if (validateInput()) {
            // The channelId may be missing from prefs; it is passed to login as it is.
            String channelId = PrefsUtils.getString(this, "channelId");
            System.out.println("login.channelId = " + channelId);
            presenter.login(phone, password, channelId);
        }
    }

    /**
     * 验证输入的内容是否合法
     *
     * @return 都填选了返回true
     */
    private boolean validateInput() {
        boolean flag = false;
        phone = edtLoginPhone.getText().toString();
        password = edtLoginPwd.getText().toString();
        // The phone is checked first, so with both fields empty only the phone message shows. Text
        // made only of spaces passes, because TextUtils.isEmpty checks only for null or zero
        // length.
        if (TextUtils.isEmpty(phone)) {
            showCode(R.string.phoneIsnull);
        } else if (TextUtils.isEmpty(password)) {
            showCode(R.string.pwdIsnull);
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    public void showLoginSuccess(RegisterBean registerBean) {
        System.out.println("registerBean.registerBean = " + registerBean);
        //存储号码方便用户下次登录
        PrefsUtils.putString(this, "phone", registerBean.getMobile());
        // compId and sysAccount both receive the returned id. HouseserviceActivity sends the first
        // when loading orders and partners, and the second when asking for the unread count.
        PrefsUtils.putString(this, "compId", registerBean.getId());
        PrefsUtils.putString(this, "sysAccount", registerBean.getId());
        //记录当前登录用户的类型
        PrefsUtils.putString(this, "accountType", registerBean.getCompType());
        //进入主页面
        openActivity(HouseserviceActivity.class, true);
    }

    @Override
    protected void onDestroy() {
        presenter.cancel();
        super.onDestroy();
    }
}
