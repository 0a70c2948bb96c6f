package com.valtavik.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.ui.LoginActivity;
import com.valtavik.ordermanage.view.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void splashShowsVersionAsksPermissionsThenOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("V1.0", ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());
        Intent ask = null;
        long end = System.currentTimeMillis() + 15000;
        while (ask == null && System.currentTimeMillis() < end) {
            await(() -> true);
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(splash).getNextStartedActivityForResult();
            ask = r == null ? null : r.intent;
        }
        System.out.println("ASK " + ask);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        Intent result = new Intent();
        result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS);
        result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0, 0, 0});
        shadowOf(splash).receiveResult(ask, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("NEXT " + next + " channel=" + PrefsUtils.getString(app(), "channelId"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
