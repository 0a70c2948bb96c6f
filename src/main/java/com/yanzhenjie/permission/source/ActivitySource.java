/*
 * Adapts an Activity to PermissionSource, giving a request its context, a rationale check and a
 * way to launch intents.
 */
package com.yanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

public class ActivitySource implements PermissionSource {

    private Activity activity;

    public ActivitySource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean shouldShowRationale(@NonNull String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean showRationale = false;
            // Returns true as soon as any one permission needs a rationale; an empty list, or any
            // release before Android 6.0, yields false.
            for (String permission : permissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }
            return showRationale;
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
