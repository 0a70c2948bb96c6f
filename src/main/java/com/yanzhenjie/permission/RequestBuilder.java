package com.yanzhenjie.permission;

import android.support.annotation.NonNull;

/**
 * Self-typed builder: setters return T so calls chain, and start() ends the chain.
 */
public interface RequestBuilder<T extends RequestBuilder> {
    /**
     * set the permissions.
     */
    @NonNull
    T permission(@NonNull String... permissions);

    /**
     * set the callback, e.g. a {@link PermissionListener}.
     */
    T callback(Object callback);

    /**
     * set the request code.
     */
    @NonNull
    T requestCode(int requestCode);

    /**
     * request permissions.
     */
    void start();
}
