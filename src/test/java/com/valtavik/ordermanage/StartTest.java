/*
 * Robolectric tests of the splash screen's start-up, update and push behaviour. They use helpers
 * and the server field inherited from AppTest (open, await, logIn, follow, confirm, clickDialog,
 * offerUpdate). Each splash test opens SplashActivity and answers what it shows, in order: first
 * the permission request through answerAskedPermissions or the update prompt through its buttons,
 * then it checks which activity starts and whether the splash finishes. ShadowAlertDialog and
 * ShadowToast keep the latest dialog and toast across activities, so a test that opens a second
 * splash resets them first. The push test sends the receiver's message broadcast and reads
 * SoundPlayer's SoundPool by reflection.
 */
package com.valtavik.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.ui.HouseserviceActivity;
import com.valtavik.ordermanage.view.ui.LoginActivity;
import com.valtavik.ordermanage.view.ui.MainActivity;
import com.valtavik.ordermanage.view.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** J1 start, J13 update, J14 push. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    /**
     * The permissions named in the answer, in the same order as the results array; when granting,
     * these same ones are also granted to the app.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Waits for the system's permission dialog and answers it as a user granting or refusing all three would. */
    static void answerAskedPermissions(Activity activity, boolean grant) {
        // A one-slot array lets the await lambda store the intent it found, since a lambda can
        // capture only effectively final locals.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Polling consumes the request, because getNextStartedActivityForResult removes it, so
        // later calls see only what the splash starts afterwards.
        await(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked[0].intent.getAction());
        if (grant) {
            // Delivering a result does not change what the shadow app holds, so the grant is also
            // made here for permission checks after the callback to pass.
            shadowOf(app()).grantPermissions(PERMISSIONS);
        }
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        Intent result = new Intent();
        result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS);
        // One result per name, index for index with PERMISSIONS; all three carry the same answer,
        // so a partial grant is never modelled.
        result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer, answer, answer});
        shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_OK, result);
        // Three seconds of main-looper time let work that the splash posts after the answer,
        // delayed or not, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void splashShowsVersionBindsPushAsksPermissionsThenOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("V1.0", ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());
        answerAskedPermissions(splash, true);
        // Only presence is checked, because a channel id generated at random can't be predicted.
        assertNotNull(PrefsUtils.getString(app(), "channelId"));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionsKeepTheSplashOpen() {
        SplashActivity splash = open(SplashActivity.class);
        answerAskedPermissions(splash, false);
        // Drains every started intent: an intent with no component names only an action, while an
        // explicit one would mean a screen opened after the refusal.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull("no screen opens", started.getComponent());
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashWithStoredAccountAndPermissionsOpensMainScreen() {
        logIn("1", "1");
        shadowOf(app()).grantPermissions(PERMISSIONS);
        SplashActivity splash = open(SplashActivity.class);
        // advance() idles 500 ms and returns false, so each poll moves simulated time on until the
        // splash starts something; peek leaves that intent for follow().
        await(() -> shadowOf(splash).peekNextStartedActivity() != null || advance());
        TabHost.TabSpec tab = shadowOf(((MainActivity) follow(splash)).getTabHost()).getCurrentTabSpec();
        assertEquals("家政服务", shadowOf(tab).getIndicatorLabel());
        assertEquals(HouseserviceActivity.class.getName(), shadowOf(tab).getContentAsIntent().getComponent().getClassName());
    }

    @Test
    public void updateMoreThanOneVersionAheadIsForcedAndOneAheadIsNot() {
        server.offerUpdate(2, false, null);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertBackLeavesThePromptOpen();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(first.get().isFinishing());
        first.destroy();

        // Only the offered version differs from the first half, so the toast and finish below
        // follow from that number alone.
        server.offerUpdate(3, false, null);
        // Without the reset, the await below would be met at once by the first run's dialog.
        ShadowAlertDialog.reset();
        SplashActivity second = open(SplashActivity.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertBackLeavesThePromptOpen();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app().getString(R.string.forcedUpdate), ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }

    @Test
    public void downloadedFileNotSignedLikeTheAppIsDeletedInsteadOfInstalled() throws Exception {
        File fake = File.createTempFile("update", ".apk");
        // 4096 zero bytes give a file of known size that is no signed package.
        Files.write(fake.toPath(), new byte[4096]);
        server.offerUpdate(2, false, fake);
        SplashActivity splash = open(SplashActivity.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        confirm();
        // A different dialog that is showing means the download has ended and the app has put up
        // its next prompt.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "orderManager/ordermanage.apk");
        // The full 4096 bytes show the served file was written completely to the path the app
        // downloads to.
        assertEquals(4096, apk.length());
        assertBackLeavesThePromptOpen();
        confirm();
        assertFalse(apk.exists());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Only the prompt's own buttons answer it: back neither closes it nor leaves the splash waiting. */
    private static void assertBackLeavesThePromptOpen() {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
    }

    @Test
    public void refusedVersionQueryAndFailedDownloadCloseTheSplashWithAMessage() {
        server.failUpdateService(true);
        ActivityController<SplashActivity> refused = Robolectric.buildActivity(SplashActivity.class).setup();
        await(refused.get()::isFinishing);
        assertEquals(app().getString(R.string.connInterrupt), ShadowToast.getTextOfLatestToast());
        refused.destroy();

        server.failUpdateService(false);
        server.offerUpdate(2, false, null);
        // Both halves expect the same connInterrupt text, so without this reset the first half's
        // toast alone would pass the last assertion.
        ShadowToast.reset();
        SplashActivity failed = open(SplashActivity.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm();
        await(failed::isFinishing);
        assertEquals(app().getString(R.string.connInterrupt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushedMessagePlaysTheOrderSound() {
        // Limited to this package, the broadcast reaches the app's own PushMessageReceiver
        // subclass, whose base onReceive turns ACTION_MESSAGE into onMessage.
        Intent message = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app().getPackageName());
        message.putExtra(PushMessageReceiver.EXTRA_MESSAGE, "新订单");
        app().sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's SoundPool doesn't report loads on its own; this marks R.raw.order loaded,
        // firing any load-complete listener, before checking that it was played.
        shadowOf(sound()).notifyResourceLoaded(R.raw.order, true);
        assertTrue(shadowOf(sound()).wasResourcePlayed(R.raw.order));
    }

    private static android.media.SoundPool sound() {
        try {
            // get(null) works because the field is static; if the field is renamed or removed, the
            // test fails through the AssertionError below.
            java.lang.reflect.Field f = com.valtavik.ordermanage.util.SoundPlayer.class.getDeclaredField("soundPool");
            f.setAccessible(true);
            return (android.media.SoundPool) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Meant as the second half of an await condition: it makes polling advance simulated time and
     * never ends the wait itself.
     */
    private static boolean advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return false;
    }
}
