/*
 * Drives a form that either registers a new account or edits an existing record. Edit mode applies
 * when the screen is started with a "function" extra of "update" and a compId is stored. In edit
 * mode, initData asks the presenter to load the record and hides the code and password rows, and
 * the presenter answers through the RegisterFlowView callbacks. A get-code click sends a code and
 * starts a 60-second countdown thread, whose ticks a Handler applies to the button text and to the
 * static canGetCode flag. Submit reads every field in checkForm, builds a RegisterBean and calls
 * updateUser or registerUser by mode.
 */
package com.valtavik.ordermanage.view.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.RegisterBean;
import com.valtavik.ordermanage.presenter.UserPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.RegisterFlowView;

public class RegisterActivity extends BaseActivity implements RegisterFlowView {

    @Bind(R.id.edt_register_phone)
    EditText edtRegisterPhone;
    @Bind(R.id.edt_register_code)
    EditText edtRegisterCode;
    @Bind(R.id.tv_register_get_code)
    TextView tvRegisterGetCode;
    @Bind(R.id.edt_register_pwd)
    EditText edtRegisterPwd;
    @Bind(R.id.edt_register_realName)
    EditText edtRegisterRealName;
    @Bind(R.id.edt_register_compName)
    EditText edtRegisterCompName;
    @Bind(R.id.edt_register_compTel)
    EditText edtRegisterCompTel;
    @Bind(R.id.edt_register_compAddr)
    EditText edtRegisterCompAddr;

    @Bind(R.id.edt_registerer_scope)
    EditText edtRegistererScope;

    @Bind(R.id.ll_register_phone)
    LinearLayout llPhone;
    @Bind(R.id.ll_register_pwd)
    LinearLayout llPwd;
    @Bind(R.id.ll_register_code)
    LinearLayout llCode;
    private UserPresenter presenter; //注册P层

    private String phone; //手机号
    private String code; //验证码
    private String password; //密码
    private String realName; //真实姓名
    private String compName; //公司名称
    private String compTel; //公司电话
    private String compAddr; //公司地址
    private String busiScope; //经营范围
    private String compId; //公司id 修改信息时使用

    private CountdownHandler handler; //发送验证码 倒计时更新ui
    private CountdownThread timer; //发送验证码 倒计时
    /**
     * Static, so it is shared by every instance of this activity. The handler sets it false while
     * the countdown is above zero and true again at zero.
     */
    private static boolean canGetCode = true; //是否可获取验证码

    /**
     * Set only in initData, when the update extra and a non-empty compId are both present. It
     * decides which checks checkForm skips and which presenter call submit makes.
     */
    private boolean isUpdate = false; //是否是修改信息
    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initData() {
        // Reset here because the flag is static and may still be false from a countdown on an
        // earlier instance of this screen.
        canGetCode = true;
        presenter = new UserPresenter(this); //注册P层
        // A Handler made with no looper argument handles its messages on the looper of the thread
        // that runs initData. That is where the countdown ticks sent from the timer thread get
        // applied.
        handler = new CountdownHandler(this); //处理倒计时的 handler

        String function = getIntent().getStringExtra("function");

        // Edit mode needs both the "update" extra and a stored compId. With the extra but no
        // compId, only the title changes and the screen stays a plain registration form.
        if (!TextUtils.isEmpty(function) && function.equals("update")) {
            tvTitle.setText(getString(R.string.mineManager));
            compId = PrefsUtils.getString(this, "compId");
            if(!TextUtils.isEmpty(compId)){
                isUpdate = true;
                presenter.loadUserInfo(compId);
            }
        }
        // Makes the phone read-only and hides the code and password rows. This matches checkForm,
        // which skips the code and password checks in this mode.
        if (isUpdate){ //如果是更新信息 去掉部分条目
            edtRegisterPhone.setFocusable(false);
            llCode.setVisibility(View.GONE);
            llPhone.setBackgroundColor(getResources().getColor(R.color.backgroud));
            edtRegisterPhone.setBackgroundColor(getResources().getColor(R.color.backgroud));
            llPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.register;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @OnClick({R.id.tv_register_get_code, R.id.btn_registerer_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.tv_register_get_code:
                getVerifyCode();
                break;
            //注册
            case R.id.btn_registerer_submit:
                submit();
                break;
        }
    }

    /**
     * 功能描述: 获取验证码
     */
    private void getVerifyCode() {
        // A click while the countdown runs does nothing, since canGetCode stays false until the
        // handler sees a count of zero. checkPhone also stores the number in phone for the send
        // call.
        if (canGetCode && checkPhone()) {
            presenter.sendVerifyCode(phone);
            // A new thread is started for each allowed request, and only the latest one is kept in
            // timer for onDestroy to interrupt.
            timer = new CountdownThread(this);
            timer.start();
        }
    }

    /**
     * 功能描述: 验证手机号码
     *
     * @return 手机号是否已填写
     */
    private boolean checkPhone() {
        // The phone number is trimmed, as checkForm trims it, so the code goes to the number
        // submitted.
        phone = edtRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phoneIsnull);
            return false;
        }
        return true;
    }

    /**
     * 功能描述: 提交注册信息
     */
    private void submit() {
        // checkForm copies every input into the string fields, so the bean below is built from the
        // values just validated.
        if (checkForm()) {
            RegisterBean bean = new RegisterBean();
            bean.setAddress(compAddr);
            bean.setBusiScope(busiScope);
            bean.setCompTel(compTel);
            bean.setCompName(compName);
            bean.setMobile(phone);
            bean.setRealName(realName);
            // Edit mode sends compId and leaves the password unset, since its row is hidden.
            // Registration adds the password and passes the code as a separate argument.
            if (isUpdate){
                bean.setId(compId);
                presenter.updateUser(bean);
            } else {
                bean.setPassword(password);
                System.out.println("bean = " + bean);
                presenter.registerUser(bean, code);
            }
        }
    }

    /**
     * 功能描述: 验证数据
     *
     * @return 验证结果
     */
    private boolean checkForm() {
        // Only the phone is trimmed. The other values are taken as typed, so a real name of only
        // spaces is not empty and passes the check below.
        phone = edtRegisterPhone.getText().toString().trim();
        password = edtRegisterPwd.getText().toString();
        realName = edtRegisterRealName.getText().toString();
        compName = edtRegisterCompName.getText().toString();
        compTel = edtRegisterCompTel.getText().toString();
        compAddr = edtRegisterCompAddr.getText().toString();
        busiScope = edtRegistererScope.getText().toString();
        code = edtRegisterCode.getText().toString();
        // Checks run in screen order and stop at the first failure with one toast: phone, then
        // code and password (registration only), then real name. Company name, phone, address and
        // scope are not required.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phoneIsnull);
            return false;
        }

        if (!isUpdate && TextUtils.isEmpty(code)) {
            showToast(R.string.codeIsNull);
            return false;
        }

        if (!isUpdate && TextUtils.isEmpty(password)) {
            showToast(R.string.pwdIsnull);
            return false;
        }

        if (TextUtils.isEmpty(realName)) {
            showToast(R.string.realNameIsnull);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting makes the thread's sleep throw, which ends its loop, so no more ticks are
        // posted after this.
        if (timer != null && !timer.isInterrupted()) timer.interrupt();
        presenter.cancel();
    }

    @Override
    public void showRegistered() {
        // phone holds the trimmed number from the last checkForm, the one just registered.
        // RetrievepwdActivity reads the same "phone" key to prefill its input.
        PrefsUtils.putString(this,"phone",phone); //保存手机号,返回登录页面的时候填入
        openActivity(LoginActivity.class,true);
    }

    @Override
    public void showRegisterError(String message) {
        showToast(message);
    }

    @Override
    public void showUserInfo(RegisterBean bean) {
        // A null bean leaves the form as it was. Otherwise the loaded record fills every visible
        // field, including the read-only phone.
        if (bean != null){
            edtRegisterCompName.setText(bean.getCompName());
            edtRegistererScope.setText(bean.getBusiScope());
            edtRegisterCompAddr.setText(bean.getAddress());
            edtRegisterCompTel.setText(bean.getCompTel());
            edtRegisterRealName.setText(bean.getRealName());
            edtRegisterPhone.setText(bean.getMobile());
        }
    }

    @Override
    public void showUserUpdated() {
        finish();
    }

    @Override
    public void showCodeSent() {
        showToast(R.string.codeSuccess);
    }

    /**
     * 功能描述: 倒计时任务
     */
    private static class CountdownThread extends Thread {
        private RegisterActivity activity;

        public CountdownThread(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Posts 61 messages, from 60 down to 0, one second apart. The handler shows each
            // positive count and treats 0 as the end.
            int count = 60; //倒计时的秒数
            while (count >= 0) {
                try {
                    activity.handler.sendEmptyMessage(count); //处理倒计时的秒数
                    Thread.sleep(1000);
                    count--;
                } catch (InterruptedException e) {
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
        private RegisterActivity activity;

        public CountdownHandler(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            int count = msg.what;
            // For example, a message of 37 shows "37" and blocks requests. The final 0 clears
            // timer, restores the get-code label and allows requests again.
            if (count > 0) { //如果时间没到 不允许获取验证码
                activity.tvRegisterGetCode.setText(count + "");
                canGetCode = false;
            } else {
                activity.timer = null;
                activity.tvRegisterGetCode.setText(R.string.getCode);
                canGetCode = true;
            }
        }
    }
}
