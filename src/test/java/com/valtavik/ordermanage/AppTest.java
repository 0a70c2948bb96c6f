/*
 * Base class for Robolectric tests: before each test it starts a fresh OrderServer as a proxy, and
 * afterwards stops it and clears the JVM's http proxy properties. Its helpers open activities,
 * follow the activity a screen started, click views and dialog buttons, and read text. await
 * advances the main looper in small steps until a condition holds, which is how tests wait for
 * server answers.
 */
package com.valtavik.ordermanage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valtavik.ordermanage.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.OrderServer;

/**
 * Runs the app under Robolectric against the server stand-in, which each test starts afresh.
 */
public abstract class AppTest {
    protected OrderServer server;

    @Before
    public void startServer() throws Exception {
        server = OrderServer.startAsProxy();
    }

    @After
    public void stopServer() {
        // Null when startServer threw, so a failed start does not cause a second error here.
        if (server != null) {
            server.stop();
        }
        // System properties are JVM-wide, so they are cleared here instead of being left for later
        // tests in the same run.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and its clock run until the condition holds, as answers arrive from the server. */
    protected static void await(BooleanSupplier condition) {
        // A 15 s wall-clock limit. Each round advances the looper clock 10 ms, runs what is due,
        // checks the condition, then sleeps 10 ms of real time so replies from server threads can
        // arrive. A condition true after three rounds returns after about 30 ms of looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that becomes true right at the deadline
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void awaitToast(int resId) {
        awaitToast(app().getString(resId));
    }

    /**
     * Writes the preferences that screens read for the signed-in account; sysAccount gets the same
     * value as compId.
     */
    protected static void logIn(String compId, String accountType) {
        PrefsUtils.putString(app(), "compId", compId);
        PrefsUtils.putString(app(), "sysAccount", compId);
        PrefsUtils.putString(app(), "accountType", accountType);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup drives the activity through create, start, postCreate, resume and visible, so
        // onCreate and initData have already run.
        return controller.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    /** The activity that the given one asked the system to start, started as the system would. */
    protected static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void clickDialog(int which) {
        // Acts on the most recent dialog; which is a button constant such as
        // DialogInterface.BUTTON_POSITIVE, and the idle runs the work the click posts.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void confirm() {
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fails when two rows of the list show the same text under the given id. */
    protected static void assertEachOnce(ViewGroup list, int id) {
        // Checks only the list's current child views, that is the rows laid out now. Example: rows
        // showing "A", "B", "A" fail with "A twice".
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String shown = text(list.getChildAt(i), id);
            assertTrue(shown + " twice", seen.add(shown));
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the listener at once, and the idle runs what it posts; server answers
        // still need await.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
