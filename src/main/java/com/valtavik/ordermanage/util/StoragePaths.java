/*
 * Path of the folder under external storage where the update APK is saved, ending in a separator.
 */
package com.valtavik.ordermanage.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String orderDirectory = Environment.getExternalStorageDirectory() + File.separator + "orderManager" + File.separator;
}
