package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

/**
 * Stand-in for the chat SDK's voice recorder (the real SDK is not served by any registry), over
 * Android's MediaRecorder (AMR, mono, 8 kHz). While recording, the handler gets a message every
 * 100 ms whose what is the loudness from 0 to 13. stopRecoding answers the length in seconds, 0
 * for a clip under one second (deleted), or -1011 when the microphone could not be used.
 */
public class VoiceRecorder {

    private static final int NO_PERMISSION = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private volatile boolean recording;
    private long startTime;
    private File file;
    private String voiceFileName;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts a new clip for a chat with toChatUsername, in dir (null: the chat voice folder).
     * Returns the clip's path, or null when the microphone could not be started.
     */
    public String startRecording(String dir, String toChatUsername, Context context) {
        if (recording) {
            discardRecording();
        }
        File folder = dir != null ? new File(dir) : PathUtil.getInstance().getVoicePath();
        if (folder == null) {
            folder = new File(context.getFilesDir(), "voice");
        }
        folder.mkdirs();
        voiceFileName = toChatUsername + System.currentTimeMillis() + ".amr";
        file = new File(folder, voiceFileName);
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.w("chat-standin", "cannot record: " + e);
            release();
            file = null;
            return null;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    try {
                        MediaRecorder r = recorder;
                        if (r != null) {
                            Message msg = new Message();
                            msg.what = r.getMaxAmplitude() * 14 / 32768;
                            handler.sendMessage(msg);
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "voice-level").start();
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        release();
        if (file != null && file.exists()) {
            file.delete();
        }
        file = null;
    }

    public int stopRecoding() {
        if (recorder == null || file == null) {
            return NO_PERMISSION;
        }
        release();
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (seconds < 1) {
            file.delete();
            return 0;
        }
        if (!file.exists() || file.length() == 0) {
            file.delete();
            return NO_PERMISSION;
        }
        return seconds;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The name of the clip recorded for this chat partner (a new name when none is recorded). */
    public String getVoiceFileName(String toChatUsername) {
        return voiceFileName != null ? voiceFileName : toChatUsername + System.currentTimeMillis() + ".amr";
    }

    private void release() {
        recording = false;
        MediaRecorder r = recorder;
        recorder = null;
        if (r != null) {
            try {
                r.stop();
            } catch (Exception e) {
            }
            r.release();
        }
    }
}
