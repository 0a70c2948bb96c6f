/*
 * Stores and reads string and int values in one private SharedPreferences file that is shared by
 * every caller.
 */
package com.valtavik.ordermanage.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("orderManage", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String name, String value) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        // commit writes synchronously, so the value is on disk before this method returns.
        editor.commit();
    }

    public static String getString(Context context, String name) {
        SharedPreferences sp = getPrefs(context);
        return sp.getString(name, null);
    }

    public static int getInt(Context context, String name) {
        SharedPreferences sp = getPrefs(context);
        // A missing key returns -1, so a stored -1 cannot be told apart from no value.
        return sp.getInt(name, -1);
    }

    public static void putInt(Context context, String name, int value) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value);
        editor.commit();
    }


}
