/*
 * Plays the order notification sound from one shared SoundPool, after turning the music, ring and
 * system streams up to their maximum. On the first play the pool is created and the sound loaded.
 * Later plays reuse the pool and play sample id 1 at once.
 */
package com.valtavik.ordermanage.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.valtavik.ordermanage.R;

public class SoundPlayer {
    private static SoundPool soundPool;
    public static SoundPlayer instance;

    public static void load(Context context) {
        if (instance == null) {
            instance = new SoundPlayer();
        }

        if (soundPool == null) {
            // Allows up to 10 streams at once on the system stream; the last argument is the
            // sample-rate conversion quality.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }

        // Each call queues another load of the same resource into the pool.
        soundPool.load(context, R.raw.order, 1);
    }

    public static void play(Context context) {
        setMaxVolume(context);
        if (soundPool == null) {
            load(context);
            // Loading is asynchronous: the first sound plays once it is loaded.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Removing the listener stops later loads from starting extra playback.
                    pool.setOnLoadCompleteListener(null);
                    // Plays at full left and right volume, priority 0, no loop and normal rate.
                    pool.play(sampleId, 1, 1, 0, 0, 1);
                }
            });
        } else {
            soundPool.play(1, 1, 1, 0, 0, 1);
        }
    }


    private static void setMaxVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolumeMusic = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolumeMusic = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        int maxVolumeRing = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        int currentVolumeRing = am.getStreamVolume(AudioManager.STREAM_RING);

        int maxVolumeSystem = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        int currentVolumeSystem = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
        // All three streams are raised together whenever any one of them is below its maximum.
        if (currentVolumeMusic != maxVolumeMusic || currentVolumeRing != maxVolumeRing || currentVolumeSystem != maxVolumeSystem) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeMusic, 0);
            am.setStreamVolume(AudioManager.STREAM_RING, maxVolumeRing, 0);
            am.setStreamVolume(AudioManager.STREAM_SYSTEM, maxVolumeSystem, 0);
        }
    }
}
