/*
 * Entry point for permission requests: with wraps an activity in an ActivitySource and returns a
 * PermissionRequest to configure, while hasPermissions checks whether every listed permission is
 * currently usable.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import com.yanzhenjie.permission.source.ActivitySource;

public class Permissions {

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        return hasPermissions(context, Arrays.asList(permissions));
    }

    /**
     * 是否有权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull List<String> permissions) {
        //Android6.0以上需要检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String op;
            for (String permission : permissions) {
                // A permission counts as missing when it maps to an app-op that is ignored or its
                // runtime grant is absent; one with no app-op mapping is skipped, and below
                // Android 6.0 the loop never runs, so the result is true, as it is for an empty
                // list.
                if (!TextUtils.isEmpty(op = AppOpsManagerCompat.permissionToOp(permission)) && (AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName()) == AppOpsManagerCompat.MODE_IGNORED || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)) {
                    return false;
                }
            }
        }
        return true;
    }

    @NonNull
    public static Request with(@NonNull Activity activity) {
        return new PermissionRequest(new ActivitySource(activity));
    }
}
