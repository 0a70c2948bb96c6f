// Stand-in for the push service's client (a service no registry serves): startWork binds this app and answers
// with a bind broadcast carrying its channel id; stopWork unbinds it. Pushed messages are broadcasts that the
// push service, or a run standing in for it, sends to the app's PushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "pushservice";
    private static final String CHANNEL_ID = "channel_id";

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString(CHANNEL_ID, null);
        if (channelId == null) {
            channelId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString(CHANNEL_ID, channelId).apply();
        }
        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        bind.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        bind.putExtra(PushMessageReceiver.EXTRA_ERROR, TextUtils.isEmpty(apiKey) ? 1 : 0);
        bind.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        context.sendBroadcast(bind);
    }

    public static void stopWork(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(CHANNEL_ID).apply();
    }
}
