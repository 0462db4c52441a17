// Stand-in for the IM UI kit's voice message player: plays a file with MediaPlayer and tells
// whether it is playing and whether the audio is routed normally (not in a call).
package io.rong.imkit.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayManager {
    private static final AudioPlayManager instance = new AudioPlayManager();
    private MediaPlayer player;

    public static AudioPlayManager getInstance() {
        return instance;
    }

    public synchronized void startPlay(String path) throws java.io.IOException {
        stopPlay();
        player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnCompletionListener(mp -> stopPlay());
        player.prepare();
        player.start();
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isInNormalMode(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null || audio.getMode() == AudioManager.MODE_NORMAL;
    }
}
