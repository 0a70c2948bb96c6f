package com.valtavik.ordermanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtavik.ordermanage.view.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import stubserver.OrderServer;

/**
 * Start command (not a test: surefire's default patterns skip it): plays the host's part. It starts the server
 * stand-in, launches SplashActivity, grants the permissions asked for as a user accepting the system dialog
 * would, starts each activity that the shown one starts, and prints every screen reached, until no new one
 * comes up. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The stop sits in finally, so the server stops even when a screen throws.
        OrderServer server = OrderServer.startAsProxy();
        try {
            Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The run ends when next finds no new screen within its time.
            while (shown != null) {
                print(shown);
                shown = next(shown);
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the shown screen for up to ten seconds, answering permission requests, and starts what it starts. */
    private static Activity next(Activity shown) throws Exception {
        // This is ten seconds of wall time per screen. Each pass moves the looper clock 100 ms, so
        // a 3000 ms delayed post fires after 30 passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ShadowActivity.IntentForResult asked = shadowOf(shown).getNextStartedActivityForResult();
            // Under Robolectric, a permission request shows up as a started-for-result activity
            // with this action.
            if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
                String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("[launcher] granting " + Arrays.toString(permissions));
                // Granting for real makes later permission checks pass too, not just this answer.
                shadowOf(shown.getApplication()).grantPermissions(permissions);
                Intent answer = new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]);
                shadowOf(shown).receiveResult(asked.intent, Activity.RESULT_OK, answer);
            }
            Intent started = shadowOf(shown).getNextStartedActivity();
            // Intents with no component, such as dial or browser, are skipped. Only the first
            // explicit one is followed.
            if (started != null && started.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<Activity> cls = (Class<Activity>) Class.forName(started.getComponent().getClassName());
                return Robolectric.buildActivity(cls, started).setup().get();
            }
        }
        System.out.println("[launcher] no new screen came up");
        return null;
    }

    private static void print(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[launcher] screen " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Hidden views are skipped along with all their children.
        if (!view.isShown()) {
            return;
        }
        // EditText extends TextView, so this branch must come before the TextView one. An empty
        // field prints its hint.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("[launcher]   [" + (field.length() > 0 ? field.getText() : field.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("[launcher]   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
