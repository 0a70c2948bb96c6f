/*
 * Callback contract for a permission request, reporting the request code with either the granted
 * or the denied permission names.
 */
package com.yanzhenjie.permission;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionListener {

    /**
     * 成功回调。
     */
    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    /**
     * 失败回调。
     */
    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
