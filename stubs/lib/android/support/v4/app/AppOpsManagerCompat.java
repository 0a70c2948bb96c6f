// Stand-in for the Android support library's AppOpsManagerCompat: hands on to the framework's AppOpsManager.
package android.support.v4.app;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsManagerCompat {
    public static final int MODE_IGNORED = AppOpsManager.MODE_IGNORED;

    private AppOpsManagerCompat() {
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The library's noteProxyOp throws SecurityException for an errored op; this returns its
        // mode instead.
        return appOps.noteProxyOpNoThrow(op, proxiedPackageName);
    }
}
