// Stand-in for the push service's receiver base class: turns the service's bind and message broadcasts into
// onBind and onMessage calls.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR = "error_msg";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String METHOD_BIND = "method_bind";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
        } else if (ACTION_RECEIVE.equals(intent.getAction()) && METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
            onBind(context, intent.getIntExtra(EXTRA_ERROR, 0), intent.getStringExtra(EXTRA_CHANNEL_ID));
        }
    }

    public abstract void onBind(Context context, int errorCode, String channelId);

    public abstract void onMessage(Context context, String message);
}
