/*
 * Registers a company account, or edits the current company when the intent extra "function" is
 * "update" and a compId is stored. In update mode the presenter's stored info fills the form
 * through showUserInfo, the code and password rows are hidden and the phone is locked; otherwise a
 * Baidu location client fills a blank address field. The get-code tap asks the presenter to send a
 * code and starts a thread that posts one message a second to CodeHandler, which shows the seconds
 * left and toggles canGetCode. Submit validates the form, builds a RegisterBean and calls
 * updateUser or registerUser, whose callbacks finish or open login.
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtavik.ordermanage.BaseActivity;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.RegisterBean;
import com.valtavik.ordermanage.presenter.UserPresenter;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.RegisterFlowView;

public class CompRegisterActivity extends BaseActivity implements RegisterFlowView {
    @Bind(R.id.edt_comp_register_phone)
    EditText edtCompRegisterPhone;

    @Bind(R.id.edt_comp_register_code)
    EditText edtCompRegisterCode;

    @Bind(R.id.tv_comp_register_get_code)
    TextView tvCompRegisterGetCode;

    @Bind(R.id.edt_comp_register_pwd)
    EditText edtCompRegisterPwd;

    @Bind(R.id.edt_comp_register_realName)
    EditText edtCompRegisterRealName;

    @Bind(R.id.edt_comp_register_compName)
    EditText edtCompRegisterCompName;

    @Bind(R.id.edt_comp_register_compTel)
    EditText edtCompRegisterCompTel;

    @Bind(R.id.edt_comp_register_compAddr)
    EditText edtCompRegisterCompAddr;

    @Bind(R.id.edt_comp_register_scope)
    EditText edtCompRegisterScope;

    @Bind(R.id.ll_comp_register_code)
    LinearLayout ll_code;

    @Bind(R.id.ll_comp_register_phone)
    LinearLayout ll_phone;

    @Bind(R.id.ll_comp_register_pwd)
    LinearLayout ll_pwd;

    /**
     * Static, so it outlives any one screen; initData resets it to true before anything reads it.
     */
    private static boolean canGetCode = true;
    /**
     * Built with no looper argument, so it handles messages on the thread that runs initData; the
     * countdown thread posts to it from the background.
     */
    private CodeHandler codeHandler;
    /**
     * Set while a countdown runs; CodeHandler sets it back to null when the count reaches zero.
     */
    private CountdownThread countdownThread;
    /**
     * Stays null in update mode, hence the null check in onDestroy.
     */
    private LocationClient locationClient = null;
    private String phone;
    private String password;
    private String realName;
    private String compName;
    private String compTel;
    private String address;
    private String busiScope;
    private String code;
    private String compId;
    /**
     * True only when the intent asks for an update and a compId is stored; it decides which fields
     * are validated and which presenter call submit makes.
     */
    private boolean isUpdate;
    private UserPresenter registerPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comp_register;
    }

    @Override
    protected void initData() {
        canGetCode = true;
        registerPresenter = new UserPresenter(this);
        codeHandler = new CodeHandler(this);

        String function = getIntent().getStringExtra("function");
        // With "update" but no stored compId the title still changes while the screen stays in
        // register mode.
        if (!TextUtils.isEmpty(function) && function.equals("update")) {
            tvTitle.setText(getString(R.string.compManager));
            compId = PrefsUtils.getString(this, "compId");
            if (!TextUtils.isEmpty(compId)) {
                isUpdate = true;
                registerPresenter.loadUserInfo(compId);
            }
        }
        if (isUpdate){
            // Code and password are not edited in update mode, so their rows are hidden and the
            // phone field is made unfocusable to keep the mobile fixed.
            ll_code.setVisibility(View.GONE);
            ll_phone.setBackgroundColor(getResources().getColor(R.color.backgroud));
            edtCompRegisterPhone.setFocusable(false);
            edtCompRegisterPhone.setBackgroundColor(getResources().getColor(R.color.backgroud));
            ll_pwd.setVisibility(View.GONE);
        }else {
            // Location is only used to prefill the address when registering.
            locationClient = new LocationClient(this);
            setupLocationClient();
            locationClient.registerLocationListener(new CompLocationListener(this));
            locationClient.start();
        }
    }

    private void setupLocationClient() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with bd09ll coordinates, and a 2000 ms scan span so fixes repeat
        // every two seconds.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);

        //需要地址信息
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);

        //GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);

        //stop的时候杀死定位SDK的独立进程
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        //过滤GPS仿真结果
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.accountComp;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @OnClick({R.id.tv_comp_register_get_code, R.id.btn_comp_register_submit})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_comp_register_get_code: //获取验证码
                startCountdown();
                break;
            case R.id.btn_comp_register_submit: //提交
                submitRegister();
                break;
        }
    }

    private void startCountdown() {
        // Both the flag and a non-empty phone are required; while the countdown runs, CodeHandler
        // keeps canGetCode false so taps are ignored.
        if (canGetCode && checkPhoneInput()) {
            // The countdown starts right after the request, without waiting for showCodeSent.
            registerPresenter.sendVerifyCode(phone);
            countdownThread = new CountdownThread(this);
            countdownThread.start();
        }
    }

    private boolean checkPhoneInput() {
        // Stored in the phone field, which the code request uses now and validateInput overwrites
        // later.
        phone = edtCompRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showCode(R.string.phoneIsnull);
            return false;
        }
        return true;
    }

    private void submitRegister() {
        if (validateInput()) {
            RegisterBean registerBean = new RegisterBean();
            registerBean.setAddress(address);
            registerBean.setBusiScope(busiScope);
            registerBean.setCompTel(compTel);
            registerBean.setCompName(compName);
            registerBean.setMobile(phone);
            registerBean.setRealName(realName);

            // An update sends the company id and no password or code; a registration sets the
            // password and company type "1" and passes the code separately.
            if (isUpdate){
                registerBean.setId(compId);
                registerPresenter.updateUser(registerBean);
            }else {
                registerBean.setPassword(password);
                registerBean.setCompType("1");
                System.out.println("bean = " + registerBean);
                registerPresenter.registerUser(registerBean, code);
            }
        }
    }

    private boolean validateInput() {
        // Values are trimmed, as the phone in checkPhoneInput is, so a field of spaces fails the
        // emptiness checks. The password is kept as typed, as login sends it.
        phone = edtCompRegisterPhone.getText().toString().trim();
        password = edtCompRegisterPwd.getText().toString();
        realName = edtCompRegisterRealName.getText().toString().trim();
        compName = edtCompRegisterCompName.getText().toString().trim();
        compTel = edtCompRegisterCompTel.getText().toString().trim();
        address = edtCompRegisterCompAddr.getText().toString().trim();
        busiScope = edtCompRegisterScope.getText().toString().trim();
        code = edtCompRegisterCode.getText().toString().trim();

        // Checks run in form order and stop at the first failure, so with both real name and
        // company name empty only realNameIsnull is shown; code and password are skipped in update
        // mode because their rows are hidden.
        if (TextUtils.isEmpty(phone)) {
            showCode(R.string.phoneIsnull);
            return false;
        } else if (!isUpdate && TextUtils.isEmpty(code)){
            showCode(R.string.codeIsNull);
            return false;
        }else if (!isUpdate && TextUtils.isEmpty(password)) {
            showCode(R.string.pwdIsnull);
            return false;
        } else if (TextUtils.isEmpty(realName)) {
            showCode(R.string.realNameIsnull);
            return false;
        } else if (TextUtils.isEmpty(compName)) {
            showCode(R.string.compNameIsnull);
            return false;
        } else if (TextUtils.isEmpty(compTel)) {
            showCode(R.string.compTelIsnull);
            return false;
        } else if (TextUtils.isEmpty(address)) {
            showCode(R.string.compAddrIsnull);
            return false;
        } else if (TextUtils.isEmpty(busiScope)) {
            showCode(R.string.scopeIsnull);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showRegistered() {
        // The phone is saved before going to LoginActivity; the true argument of openActivity
        // closes this screen.
        PrefsUtils.putString(this, "phone", phone);
        openActivity(LoginActivity.class, true);
    }

    @Override
    public void showRegisterError(String error) {
        showMessage(error);
    }

    @Override
    public void showUserInfo(RegisterBean registerBean) {
        // A null bean leaves the form as it is.
        if (null != registerBean){
            edtCompRegisterCompName.setText(registerBean.getCompName());
            edtCompRegisterScope.setText(registerBean.getBusiScope());
            edtCompRegisterCompAddr.setText(registerBean.getAddress());
            edtCompRegisterCompTel.setText(registerBean.getCompTel());
            edtCompRegisterRealName.setText(registerBean.getRealName());
            edtCompRegisterPhone.setText(registerBean.getMobile());
        }
    }

    @Override
    public void showUserUpdated() {
        finish();
    }

    @Override
    public void showCodeSent() {
        showCode(R.string.codeSuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped only if it was created and started, which happens in register mode alone.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        // Interrupting wakes the countdown thread from its sleep, and its catch breaks the loop,
        // so no further messages are sent.
        if (countdownThread != null && !countdownThread.isInterrupted()) {
            countdownThread.interrupt();
        }

        registerPresenter.cancel();
    }


    /**
     * Static, holding the activity explicitly; the SDK calls it for each fix, every two seconds
     * with the options set above.
     */
    private static class CompLocationListener implements BDLocationListener {
        private CompRegisterActivity activity;

        public CompLocationListener(CompRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            System.out.println("CompLocationListener.getProvince----" + bdLocation.getProvince());
            // The address is only filled while the field is blank, so once the user or an earlier
            // fix supplies one, later fixes leave it alone.
            String address = activity.edtCompRegisterCompAddr.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                address = bdLocation.getAddrStr();
                if (!TextUtils.isEmpty(address)){
                    activity.showAddress(address);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    private void showAddress(final String address) {
        // The field write goes through runOnUiThread, which runs at once on the UI thread and is
        // queued from any other thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtCompRegisterCompAddr.setText(address);
            }
        });
    }

    private static class CodeHandler extends Handler {
        private CompRegisterActivity activity;

        public CodeHandler(CompRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left, as sent by CountdownThread.
            int second = msg.what;
            if (second > 0) {
                activity.tvCompRegisterGetCode.setText("" + second);
                canGetCode = false;
            } else {
                activity.countdownThread = null;
                activity.tvCompRegisterGetCode.setText(R.string.getCode);
                canGetCode = true;
            }
        }
    }

    private static class CountdownThread extends Thread {

        private CompRegisterActivity activity;

        public CountdownThread(CompRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            //倒计时
            int second = 60;
            while (second >= 0) {
                try {
                    activity.codeHandler.sendEmptyMessage(second);
                    Thread.sleep(1000);
                    second--;
                } catch (InterruptedException e) {
                    // An interrupt, as from onDestroy, ends the countdown early.
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
