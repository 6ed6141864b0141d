/*
 * Opens an asset file descriptor, hands it to a new MediaPlayer and plays it after a blocking
 * prepare; the player releases itself when playback ends, or at once if any step throws.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.selravo.wjz.activity.MyApplication;

/**
 * Plays short sounds from the app's assets.
 */
public class SoundPlayer {

    /**
     * Plays the asset once, for example "sounds/coins.mp3". A missing or unplayable asset plays
     * nothing.
     */
    public static void play(String assetPath) {
        Context context = MyApplication.getAppContext();
        if (context == null || assetPath == null) {
            return;
        }
        MediaPlayer player = null;
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
            player = new MediaPlayer();
            try {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                // The descriptor is closed in finally, so it is closed even when setDataSource
                // throws.
                fd.close();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // prepare() is synchronous, so the calling thread waits while the asset is read.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // If openFd threw, for example for a missing asset, no player exists yet and there is
            // nothing to release.
            if (player != null) {
                player.release();
            }
        }
    }
}
