/*
 * Reads one string value from the application's manifest meta-data.
 */
package com.valtavik.ordermanage.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {
    /**
     * Returns null if the field is null, there is no meta-data bundle, the key is absent or its
     * value is not a string, or the package lookup fails.
     */
    public static String readMetaData(Context context, String field) {
        String value = null;
        if (field != null) {
            try {
                PackageManager manager = context.getPackageManager();
                ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (info != null) {
                    bundle = info.metaData;
                }
                if (bundle != null) {
                    value = bundle.getString(field);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
