/*
 * Splash screen that shows the app version, starts the push service and runs an update check. When
 * no update is reported, it requests storage, phone-state and location permissions. Once all three
 * are held, it waits two seconds and then opens either login or the main screen, depending on
 * whether a stored company id exists. A SplashHandler created in startupFlow carries both the
 * delayed step and the routing message. onDestroy clears that handler and releases the update
 * helper.
 */
package com.valtavik.ordermanage.view.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushManager;
import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.util.MetaDataReader;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.UpdateUtils;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Permissions;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private SplashHandler handler;

    @Bind(R.id.tv_splash_version)
    TextView tvSplashVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must come before startupFlow, which writes to tvSplashVersion.
        ButterKnife.bind(this);
        // Starts the push service with the key read from manifest metadata under the name api_key.
        PushManager.startWork(getApplicationContext(),
                0,
                MetaDataReader.readMetaData(this, "api_key"));
        startupFlow();

    }

    private void startupFlow() {
        try {
            // The version is shown with a V prefix, so versionName 2.1 displays V2.1; if the
            // package lookup fails, the label keeps its layout text.
            String versionName = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvSplashVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Created before the update callback is registered because the permission callbacks below
        // post through it.
        handler = new SplashHandler(this);
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        UpdateUtils.getInstance(this).setCallback(new UpdateUtils.UpdateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNoUpdate() {
                // 没有新版本
                System.out.println("SplashActivity.noNewVersion");
                // Of the three update callbacks here, only this one moves on toward routing; it
                // asks for all three permissions under request code 100.
                Permissions.with(SplashActivity.this).requestCode(100).permission(permissions).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        System.out.println("SplashActivity.onSucceed");
                        // Both success and failure re-check the full set, so routing is scheduled
                        // only if every permission is held; otherwise nothing is posted and the
                        // splash stays open.
                        if (Permissions.hasPermissions(SplashActivity.this, permissions)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After the 2000 ms delay, message 0 reaches handleMessage,
                                    // which routes without looking at the message code.
                                    handler.sendEmptyMessage(0);
                                }
                            }, 2000L);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (Permissions.hasPermissions(SplashActivity.this, permissions)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(0);
                                }
                            }, 2000L);
                        }
                    }
                }).start();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        UpdateUtils.getInstance(this).checkUpdate(false);
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash removes it, so Back from the next screen does not return here.
        finish();
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private static class SplashHandler extends Handler {

        private SplashActivity activity;


        public SplashHandler(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // A null or empty compId sends the user to login; any other value opens MainActivity.
            String compId = PrefsUtils.getString(activity, "compId");
            if (TextUtils.isEmpty(compId)) {
                activity.startLoginActivity();
            } else {
                activity.startMainActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left within the delay routes nowhere.
        handler.removeCallbacksAndMessages(null);
        UpdateUtils.getInstance(this).release();
    }
}
