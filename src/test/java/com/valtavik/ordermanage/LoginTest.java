/*
 * Drives the login screen against the test server. A good login must open the order screen, store
 * the account fields, and leave the server holding the stored channelId as the user's deviceId.
 * Empty fields, a wrong password and a dropped connection must each show their own toast and store
 * nothing.
 */
package com.valtavik.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.ui.HouseserviceActivity;
import com.valtavik.ordermanage.view.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2 log in, with the push channel of J14 sent as the device id. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        // Recorded toasts are cleared before each tap, so the latest-toast checks after submit can
        // only see a toast raised by this tap.
        ShadowToast.reset();
        click(login, R.id.btn_login_to_login);
    }

    @Test
    public void loginStoresTheAccountAndOpensTheOrderScreen() {
        PushManager.startWork(app(), 0, "ORDERMANAGER");
        LoginActivity login = open(LoginActivity.class);
        submit(login, "13800000001", "123456");
        // Peeking leaves the intent queued, so the wait does not use up the intent that the next
        // line takes and checks.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HouseserviceActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", PrefsUtils.getString(app(), "compId"));
        assertEquals("1", PrefsUtils.getString(app(), "accountType"));
        assertEquals("13800000001", PrefsUtils.getString(app(), "phone"));
        assertEquals(PrefsUtils.getString(app(), "channelId"), server.userByMobile("13800000001").get("deviceId").getAsString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerAndTransportErrors() {
        LoginActivity login = open(LoginActivity.class);
        submit(login, "", "123456");
        assertEquals(app().getString(R.string.phoneIsnull), ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "");
        assertEquals(app().getString(R.string.pwdIsnull), ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "wrong");
        awaitToast("手机号或密码错误");
        // The proxy port is read before the server stops, and the proxy properties are then set to
        // that local port again. The next login therefore meets nothing listening and fails in
        // transport.
        String port = System.getProperty("http.proxyPort");
        server.stop();
        server = null;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        submit(login, "13800000001", "123456");
        awaitToast(R.string.connInterrupt);
        assertNull(PrefsUtils.getString(app(), "compId"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
