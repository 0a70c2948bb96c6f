package com.valtavik.ordermanage;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.SoundPlayer;

/**
 * 推送接收: keeps the bound channel id for login and plays the order sound on a pushed message.
 */
public class OrderPushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String channelId) {
        // Only a bind with error code 0 overwrites the stored channel id; a failed bind keeps the
        // previous one.
        if (errorCode == 0) {
            PrefsUtils.putString(context, "channelId", channelId);
        }
    }

    @Override
    public void onMessage(Context context, String message) {
        // The message text is not read: every pushed message plays the same sound.
        SoundPlayer.play(context);
    }
}
