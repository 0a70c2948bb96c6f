/*
 * Builds a permission request in steps: permission, callback and requestCode each store a value
 * and return this, and start acts on them. If every permission is already held, start answers
 * onSucceed at once. If not, it adds a headless ResultFragment to the source's activity, asks
 * through it, and the fragment hands the system's answer to onResult. The callback has to be set
 * before start, because both answer paths call the listener.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.source.PermissionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for the permissions that are not held yet through the source's activity and answers the
 * listener: onSucceed when all are granted, onFailed with the denied ones otherwise.
 */
public class PermissionRequest implements Request {
    private static final String TAG = "permission_request";

    private PermissionSource source;
    private String[] permissions = new String[0];
    private PermissionListener listener;
    private int requestCode;

    public PermissionRequest(PermissionSource source) {
        this.source = source;
    }

    @NonNull
    @Override
    public Request permission(@NonNull String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public Request callback(Object callback) {
        // Throws ClassCastException when the object is not a PermissionListener.
        this.listener = (PermissionListener) callback;
        return this;
    }

    @NonNull
    @Override
    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public void start() {
        if (Permissions.hasPermissions(source.getContext(), permissions)) {
            listener.onSucceed(requestCode, Arrays.asList(permissions));
            return;
        }
        // The system answers the fragment, which hands the result back here.
        Activity activity = (Activity) source.getContext();
        ResultFragment fragment = new ResultFragment();
        // Set directly on the object and not kept in any saved state, so a fragment the system
        // rebuilds has a null request and its result is dropped at the null check below.
        fragment.request = this;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
        // commit only schedules the add; running pending transactions attaches the fragment now,
        // and requestPermissions on an unattached fragment throws IllegalStateException.
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Example: asked [CAMERA, LOCATION] with results [GRANTED, DENIED] gives denied [LOCATION] and
     * onFailed. Any index past the end of grantResults counts as denied, so an empty result array
     * denies all.
     */
    private void onResult(String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, Arrays.asList(asked));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    public static class ResultFragment extends Fragment {
        private PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself before reporting; commitAllowingStateLoss keeps the
            // removal from throwing if the activity's state is already saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.onResult(permissions, grantResults);
            }
        }
    }
}
