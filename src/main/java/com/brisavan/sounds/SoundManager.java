/*
 * Plays asset sounds through one MediaPlayer at a time. playSound stops and releases the previous
 * player and makes a new one that posts SoundCompletedEvent on the default EventBus when it
 * finishes. It then prepares and starts the asset synchronously. pause and start act on whichever
 * player playSound made last, so they need a playSound call first.
 */
package com.brisavan.sounds;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.brisavan.sounds.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one sound from the asset folder at a time. When it ends, SoundCompletedEvent is posted.
 */
public class SoundManager {

    public static SoundManager instance = new SoundManager();
    private MediaPlayer mediaPlayer;

    public static SoundManager getInstance() {
        return instance;
    }

    public void playSound(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(player -> EventBus.getDefault().post(new SoundCompletedEvent()));
        // An IOException is only logged, which leaves an unstarted player in mediaPlayer.
        try (AssetFileDescriptor descriptor = GlobalStore.context.getAssets().openFd(FileUtils.ASSET_FOLDER + File.separator + path)) {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("SoundManager", "Failed to play " + path, e);
        }
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void start() {
        mediaPlayer.start();
    }
}
