/*
 * What a permission request needs from its host: a context, a rationale check and a way to start
 * activities.
 */
package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface PermissionSource {

    Context getContext();

    boolean shouldShowRationale(@NonNull String... permissions);

    void startActivity(Intent intent);

}
