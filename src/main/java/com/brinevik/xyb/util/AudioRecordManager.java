/*
 * Runs one microphone recording at a time through a shared instance whose fields carry the
 * recorder, panel, callback, file path and start time between calls. A non-null recorder marks a
 * recording in progress, so startRecord returns at once while one runs, and continueRecord and
 * stopRecord do nothing without one. Each failure path releases the recorder, deletes the file and
 * reports through mVoiceFailure.
 */
package com.brinevik.xyb.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Press-and-hold voice recording: startRecord on the press shows a small panel over the screen
 * and records the microphone to a file; continueRecord while the finger moves updates the time;
 * stopRecord on release hands the file and its length in seconds to the VoiceStare.
 */
public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    /** Recordings shorter than this are thrown away. */
    private static final long MIN_LENGTH = 1000;
    public static final String VOICE_PATH = Environment.getExternalStorageDirectory() + "/xyb/voice/";

    private static AudioRecordManager instance;

    /**
     * Non-null exactly while a recording runs; all three public methods check it.
     */
    private MediaRecorder recorder;
    private PopupWindow panel;
    private TextView panelText;
    private VoiceStare voiceStare;
    private String path;
    /**
     * Taken from elapsedRealtime, which is unaffected by changes to the wall clock.
     */
    private long startTime;

    public interface VoiceStare {
        void mVoiceSuccess(String path, int seconds);

        void mVoiceFailure(String message);
    }

    public static synchronized AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void startRecord(View rootView, VoiceStare voiceStare) {
        if (recorder != null) {
            return;
        }
        this.voiceStare = voiceStare;
        // The folder has to exist before the recorder opens its output file there.
        File dir = new File(VOICE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        path = VOICE_PATH + System.currentTimeMillis() + ".m4a";
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order of source, format, encoder, output file, prepare and
            // start; out of order the calls throw IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecord: " + e.getMessage());
            recorder.release();
            // Clearing it lets the next press try again instead of being ignored.
            recorder = null;
            new File(path).delete();
            voiceStare.mVoiceFailure("录音失败，请检查录音权限");
            return;
        }
        // Set only after start succeeded, so prepare time is not counted.
        startTime = SystemClock.elapsedRealtime();
        showPanel(rootView);
    }

    public void continueRecord() {
        if (recorder != null && panelText != null) {
            // Integer division floors: 2999 ms shows 2.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            panelText.setText("正在录音 " + seconds + "\"\n松开结束");
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            ok = false;
        }
        recorder.release();
        recorder = null;
        if (panel != null) {
            panel.dismiss();
            panel = null;
            panelText = null;
        }
        // 900 ms is under MIN_LENGTH and dropped. 1499 ms rounds to 1 second and 2500 ms to 3, so
        // the reported seconds can exceed the last floored count on the panel by one.
        if (!ok || length < MIN_LENGTH) {
            new File(path).delete();
            voiceStare.mVoiceFailure("录音时间太短");
        } else {
            voiceStare.mVoiceSuccess(path, (int) Math.round(length / 1000.0));
        }
    }

    private void showPanel(View rootView) {
        panelText = new TextView(rootView.getContext());
        panelText.setTextColor(Color.WHITE);
        panelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        panelText.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                rootView.getResources().getDisplayMetrics());
        panelText.setPadding(padding, padding, padding, padding);
        panelText.setBackgroundColor(0xB3000000);
        panelText.setText("正在录音 0\"\n松开结束");
        panel = new PopupWindow(panelText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable, so touches pass through and the held view underneath keeps getting its
        // move and release events.
        panel.setTouchable(false);
        panel.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
