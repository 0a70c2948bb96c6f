/*
 * Lets a user reset a password using a phone number and a code sent to it. initData prefills the
 * phone from the stored "phone" preference and creates the countdown handler and the presenter. A
 * get-code click asks the presenter to send a code and starts a 60-second thread, whose ticks the
 * handler turns into button text and the static canGetCode flag. Submit validates every field in
 * checkForm and then calls updatePassword. The presenter reports back through showCodeSent and
 * showPasswordUpdated, and the latter closes the screen.
 */
package com.valtavik.ordermanage.view.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.presenter.PasswordPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.SimpleView;

public class RetrievepwdActivity extends BaseActivity implements SimpleView {
    @Bind(R.id.edt_retrieve_phone)
    EditText edtRetrievePhone;
    @Bind(R.id.edt_retrieve_code)
    EditText edtRetrieveCode;
    @Bind(R.id.tv_retrieve_get_code)
    TextView tvRetrieveGetCode;
    @Bind(R.id.edt_retrieve_pwd)
    EditText edtRetrievePwd;
    @Bind(R.id.edt_retrieve_pwd_confirm)
    EditText edtRetrievePwdConfirm;

    private CountdownHandler handler; //发送验证码 倒计时更新ui
    private CountdownThread timer; //发送验证码 倒计时
    /**
     * Static, so it is shared across instances of this screen. initData sets it back to true on
     * each new one.
     */
    private static boolean canGetCode = true; //是否可获取验证码
    private PasswordPresenter presenter;

    private String phone; //用户手机号
    private String password; //用户密码
    private String confirmPwd; //确认密码
    private String code; //验证码

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrievepwd;
    }

    @Override
    protected void initData() {
        canGetCode = true;
        // This local shadows the phone field, which is set only from the input by checkPhone and
        // checkForm. The stored value is the number RegisterActivity saves after a successful
        // registration.
        String phone = PrefsUtils.getString(this, "phone");
        edtRetrievePhone.setText(phone);

        handler = new CountdownHandler(this);
        presenter = new PasswordPresenter(this);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.retrievePassword;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * 功能描述: 获取验证码
     */
    private void getVerifyCode() {
        // Ignored while a countdown is running or while the phone input is empty.
        if (canGetCode && checkPhone()) {
            presenter.sendCode(phone);
            timer = new CountdownThread(this);
            timer.start();
        }
    }

    /**
     * 功能描述: 检测手机号码
     *
     * @return 手机号码是否已填写
     */
    private boolean checkPhone() {
        phone = edtRetrievePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phoneIsnull);
            return false;
        }
        return true;
    }

    /**
     * 功能描述: 提交 找回密码
     */
    private void submit() {
        if (checkForm()) {
            presenter.updatePassword(phone, password, code);
        }
    }

    /**
     * 功能描述: 检测 表单
     *
     * @return 表单结果
     */
    private boolean checkForm() {
        // Every value here is trimmed, so a password typed with leading or trailing spaces is
        // compared and sent without them.
        phone = edtRetrievePhone.getText().toString().trim();
        password = edtRetrievePwd.getText().toString().trim();
        confirmPwd = edtRetrievePwdConfirm.getText().toString().trim();
        code = edtRetrieveCode.getText().toString().trim();
        // Checks run in order and the first failure shows its toast and stops: phone, code,
        // password, confirmation, then equality. For example, "abc" and "abd" pass the empty
        // checks but fail the last one.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phoneIsnull);
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            showToast(R.string.codeIsNull);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(R.string.pwdIsnull);
            return false;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            showToast(R.string.confirmPwdIsnull);
            return false;
        }

        if (!password.equals(confirmPwd)){
            showToast(R.string.confirmPwdIsWrong);
            return false;
        }
        return true;
    }

    @Override
    public void showCodeSent() {
        showToast(R.string.codeSuccess);
    }

    @Override
    public void showPasswordUpdated() {
        finish();
    }

    @OnClick({R.id.tv_retrieve_get_code, R.id.btn_retrieve_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.tv_retrieve_get_code:
                getVerifyCode();
                break;
            //修改密码
            case R.id.btn_retrieve_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before super.onDestroy, so the thread ends through its catch and
        // posts no further ticks.
        if (timer != null && !timer.isInterrupted()) timer.interrupt();
        presenter.cancel();
        super.onDestroy();
    }

    /**
     * 功能描述: 倒计时任务
     */
    private static class CountdownThread extends Thread {
        private RetrievepwdActivity activity;

        public CountdownThread(RetrievepwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            int count = 60; //倒计时的秒数
            while (count >= 0) {
                try {
                    activity.handler.sendEmptyMessage(count); //处理倒计时的秒数
                    Thread.sleep(1000);
                    count--;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * 功能描述: 处理倒计时的handler
     */
    private static class CountdownHandler extends Handler {
        private RetrievepwdActivity activity;

        public CountdownHandler(RetrievepwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity != null) {
                int count = msg.what;
                // A count of 5 shows "5" and blocks requests. A count of 0 drops the timer
                // reference, restores the get-code label and allows requests.
                if (count > 0) { //如果时间没到 不允许获取验证码
                    activity.tvRetrieveGetCode.setText(count + "");
                    canGetCode = false;
                } else {
                    activity.timer = null;
                    activity.tvRetrieveGetCode.setText(R.string.getCode);
                    canGetCode = true;
                }
            }
        }
    }
}
