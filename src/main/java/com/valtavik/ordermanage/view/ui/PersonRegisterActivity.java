/*
 * Registers a personal account or, when started with the extra "function" equal to "update" and a
 * stored compId, edits the stored user's real name. Requesting a code starts a 60-second countdown
 * thread that posts each remaining second to a Handler. The Handler rewrites the get-code label
 * and toggles the static canSendCode flag. Submitting validates the form, then calls registerUser
 * or updateUser on UserPresenter. The presenter reports back through showRegistered, which stores
 * the phone and opens LoginActivity, showUserInfo, which fills the fields, or showUserUpdated,
 * which closes the screen.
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

public class PersonRegisterActivity extends BaseActivity implements RegisterFlowView {

    @Bind(R.id.edt_person_register_phone)
    EditText edtPersonRegisterPhone;
    @Bind(R.id.edt_person_register_code)
    EditText edtPersonRegisterCode;
    @Bind(R.id.tv_person_register_get_code)
    TextView tvPersonRegisterGetCode;
    @Bind(R.id.edt_person_register_pwd)
    EditText edtPersonRegisterPwd;
    @Bind(R.id.edt_person_register_realName)
    EditText edtPersonRegisterRealName;
    @Bind(R.id.ll_person_register_code)
    LinearLayout ll_code;
    @Bind(R.id.ll_person_register_pwd)
    LinearLayout ll_pwd;
    @Bind(R.id.ll_person_register_phone)
    LinearLayout ll_phone;
    /**
     * Set only in update mode from the "compId" preference, and sent as the id in updateUser.
     */
    private String companyId;

    /**
     * These four values are read from the inputs at click time by validatePhone and validateForm,
     * then used by submit and showRegistered.
     */
    private String phone;
    private String realName;
    private String verifyCode;
    private String password;

    private UserPresenter presenter;

    /**
     * True only when function is "update" and a non-empty compId is stored.
     */
    private boolean isUpdate;

    /**
     * Being static, the flag is shared by every instance and outlives one. It is false while a
     * countdown shows a value above 0.
     */
    private static boolean canSendCode = true;

    private CountDownThread countDownThread;
    private CountDownHandler countDownHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_register;
    }

    @Override
    protected void initData() {
        // If a previous instance was destroyed mid-countdown, the handler never received 0 and
        // left this flag false. Resetting it here lets the new screen send codes again.
        canSendCode = true;
        presenter = new UserPresenter(this);
        // The Handler is made here, so handleMessage runs on the looper of the thread that calls
        // initData.
        countDownHandler = new CountDownHandler(this);
        String function = getIntent().getStringExtra("function");
        if (!TextUtils.isEmpty(function)) {
            if (function.equals("update")) {
                tvTitle.setText(getString(R.string.mineManager));
                companyId = PrefsUtils.getString(this, "compId");
                // With no stored compId, the screen stays in registration mode even when the
                // "update" extra was passed.
                if(!TextUtils.isEmpty(companyId)) {
                    isUpdate = true;
                    presenter.loadUserInfo(companyId);
                }
            }
        }
        // In update mode the code and password rows are hidden and the phone field cannot take
        // focus, so only the real name can be edited.
        if (isUpdate) {
            ll_code.setVisibility(View.GONE);
            ll_phone.setBackgroundColor(getResources().getColor(R.color.backgroud));
            edtPersonRegisterPhone.setFocusable(false);
            edtPersonRegisterPhone.setBackgroundColor(getResources().getColor(R.color.backgroud));
            ll_pwd.setVisibility(View.GONE);
        }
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
        return R.string.accountPerson;
    }

    /**
     * 是否显示标题
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @OnClick({R.id.tv_person_register_get_code, R.id.btn_person_register_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_person_register_get_code:
                requestCode();
                break;
            case R.id.btn_person_register_submit:
                submit();
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // The countdown starts as soon as the request is sent, whether or not sending succeeds.
        // For example, a tap while the label shows 45 does nothing because canSendCode is false.
        if(canSendCode && validatePhone()) {
            presenter.sendVerifyCode(phone);
            countDownThread = new CountDownThread(this);
            countDownThread.start();
        }
    }

    /**
     * 验证电话号码
     */
    private boolean validatePhone() {
        boolean result = true;
        // The phone number is trimmed, as validateForm trims it.
        phone = edtPersonRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phoneIsnull);
            result = false;
        }
        return result;
    }

    private void submit() {
        if(validateForm()) {
            RegisterBean registerBean = new RegisterBean();
            registerBean.setMobile(phone);
            registerBean.setRealName(realName);
            if (isUpdate) {
                registerBean.setId(companyId);
                presenter.updateUser(registerBean);
            } else {
                registerBean.setPassword(password);
                registerBean.setCompType("2");
                System.out.println("bean = " + registerBean);
                presenter.registerUser(registerBean, verifyCode);
            }
        }
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        // The checks run in order and only the first failing field shows a toast. In update mode
        // the code and password checks are skipped. Only the phone is trimmed, so a password or
        // name made of spaces passes.
        boolean result = false;
        phone = edtPersonRegisterPhone.getText().toString().trim();
        password = edtPersonRegisterPwd.getText().toString();
        realName = edtPersonRegisterRealName.getText().toString();
        verifyCode = edtPersonRegisterCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phoneIsnull);
        } else if (!isUpdate && TextUtils.isEmpty(verifyCode)) {
            showToast(R.string.codeIsNull);
        } else if (!isUpdate && TextUtils.isEmpty(password)) {
            showToast(R.string.pwdIsnull);
        } else if (TextUtils.isEmpty(realName)) {
            showToast(R.string.realNameIsnull);
        } else {
            result =  true;
        }
        return result;
    }

    @Override
    public void showRegistered() {
        // 个人跳转至登陆界面
         PrefsUtils.putString(this, "phone", phone);
         openActivity(LoginActivity.class, true);
    }

    @Override
    public void showRegisterError(String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void showUserInfo(RegisterBean data) {
        // A null result leaves the fields unchanged.
        if(data != null)  {
            edtPersonRegisterRealName.setText(data.getRealName());
            edtPersonRegisterPhone.setText(data.getMobile());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting makes sleep throw, which ends the countdown loop.
        if(countDownThread != null && !countDownThread.isInterrupted()) {
            countDownThread.interrupt();
        }
        presenter.cancel();
    }

    /**
     * Sends 61 messages, from 60 down to 0, about one second apart. The final 0 therefore arrives
     * about 60 seconds after the request.
     */
    private static class CountDownThread extends Thread {

        private PersonRegisterActivity activity;

        public CountDownThread(PersonRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            int downTime = 60;
            try {
                for (int i = downTime; i >= 0; i--) {
                    //发送一个空消息，告诉handler去更新UI
                    activity.countDownHandler.sendEmptyMessage(i);
                    sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles each countdown value on the activity's looper and updates the label shown to the
     * user.
     */
    private static class CountDownHandler extends Handler {

        private PersonRegisterActivity activity;

        public CountDownHandler(PersonRegisterActivity activity) {
            this.activity = activity;
        }


        @Override
        public void handleMessage(Message msg) {
            //更新UI
            int i = msg.what;
            // A value above 0 shows the seconds left and blocks a resend. The value 0 restores the
            // label, clears the thread reference and allows a new request.
            if (i > 0) {
                activity.tvPersonRegisterGetCode.setText(i + "");
                canSendCode = false;
            } else {
                // Dropping the finished thread means onDestroy has nothing left to interrupt.
                activity.countDownThread = null;
                activity.tvPersonRegisterGetCode.setText(R.string.getCode);
                canSendCode = true;
            }
        }
    }

}
