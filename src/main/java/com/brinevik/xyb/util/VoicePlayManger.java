/*
 * Plays one voice clip at a time through a single MediaPlayer, which prepares each clip
 * asynchronously. Two flags tie the calls together: the prepared listener sets prepared, and
 * playWhenPrepared records a play() that came before preparation finished, so that the listener
 * starts playback then.
 */
package com.brinevik.xyb.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * One MediaPlayer for a voice clip: playUrl loads a local path or a web address, play starts it as
 * soon as it is ready.
 */
public class VoicePlayManger {
    private static final String TAG = "VoicePlayManger";

    public MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenPrepared;

    public VoicePlayManger() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    mp.start();
                }
            }
        });
    }

    /** Loads the clip, dropping the one loaded before. */
    public void playUrl(String url) {
        prepared = false;
        playWhenPrepared = false;
        try {
            // reset returns the player to idle from any state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // On failure the player stays unprepared, so a later play() only waits.
            Log.e(TAG, "playUrl: " + e.getMessage());
        }
    }

    public void play() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            playWhenPrepared = true;
        }
    }

    public void stop() {
        // Clearing this first keeps a pending prepare from starting playback after stop.
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // A stopped player must be prepared again, so playing after stop needs a new playUrl.
        prepared = false;
    }

    public void destroy() {
        playWhenPrepared = false;
        prepared = false;
        // After release this instance cannot play again.
        mediaPlayer.release();
    }
}
