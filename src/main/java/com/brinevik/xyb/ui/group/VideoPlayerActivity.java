/*
 * Plays one video, whose URL is passed under KEY_URL, in a VideoView with a MediaController bar.
 * playVideo parses the URL and registers this activity as the error, completion and prepared
 * listener. onStart then sets the URI and starts playback each time the screen becomes visible.
 * onPause saves the position and onResume seeks back to it. The loading spinner hides once the
 * video is prepared, and the play button reappears after completion or an error.
 */
package com.brinevik.xyb.ui.group;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 视频播放
 */

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    public static final String KEY_URL = "url";
    private VideoView mVideoView;
    /**
     * -1 means no saved position; any value of 0 or more is restored once in onResume and then
     * cleared.
     */
    private int mPositionWhenPaused = -1;
    private MediaController mMediaController;
    private Uri mUri;
    private ProgressBar mLoadingProgressBar;
    private ImageView playImg;

    @Override
    public void initView() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        playImg = (ImageView) findViewById(R.id.play_img);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_img) {
            finish();
        } else if (v.getId() == R.id.play_img) {
            // The play button hides while playback resumes from the current position.
            playImg.setVisibility(View.GONE);
            mVideoView.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        playVideo(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }

    /*
     * 播放失败调用
     * */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        showToast("播放出错");
        playImg.setVisibility(View.VISIBLE);
        // Returning false leaves any further handling of the error to VideoView.
        return false;
    }

    @Override
    protected void onPause() {
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.pause();
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // onStart has already reloaded the URI by this point, so this seek brings playback back to
        // where it was paused.
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        // The URI is set again on every start, so returning from the background reloads the video
        // before onResume seeks.
        mVideoView.setVideoURI(mUri);
        mVideoView.start();
        super.onStart();
    }

    /*
     * 播放视频
     * */
    private void playVideo(String videoPath) {
        mUri = Uri.parse(videoPath);
        mMediaController = new MediaController(this);
        // 为VideoView控件设置控制条
        mVideoView.setMediaController(mMediaController);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
    }
}
