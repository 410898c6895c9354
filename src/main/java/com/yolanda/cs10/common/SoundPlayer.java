/*
 * Wraps a SoundPool of up to four streams, with one sample per SoundOption index, and plays a
 * sample by index at the current music volume. A sample is loaded from resId when resId is neither
 * 0 nor -1, from the key path when resId is 0, and is skipped when resId is -1. SoundLoadListener
 * notifies the optional listener as samples finish loading. play stops the previous stream first,
 * and release frees the pool.
 */
package com.yolanda.cs10.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.yolanda.cs10.common.calc.SoundOption;
import com.yolanda.cs10.util.LogUtil;

/**
 * 声音播放器: 使用 SoundPool，播放完成后，不要忘了调用 release 方法，释放资源
 */
public class SoundPlayer {

    private SoundPool soundPool;

    private AudioManager audioManager;
    /**
     * 声音id
     */
    private int[] soundIds;
    /**
     * Stream id from the latest play call; 0 until the first play.
     */
    private int streamId;
    /**
     * 最后一次播放声音的streamId
     */
    private int lastStreamId = -1;

    /**
     * Read by SoundLoadListener; null means nobody is notified.
     */
    SoundReadyListener listener;
    /**
     * 音频
     * @param context 上下文
     * @param sounds  声音
     */
    public SoundPlayer(Context context, SoundOption... sounds) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        loadSounds(context, sounds);
    }

    /**
     * 载入声音
     * @param context 上下文
     * @param soundOptions 声音选项
     */
    private void loadSounds(Context context, SoundOption... soundOptions) {
        // 参数1 - 允许有多少个声音流同时播放
        // 参数2 - 声音流类型
        // 参数3 - 声音的品质.目前无效果，给0就可以了.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds = new int[soundOptions.length];
        for (int i = 0; i < soundOptions.length; i++) {
            // soundIds keeps the options' order, so the index passed to play matches the position
            // in the constructor arguments.
            if (soundOptions[i].resId != 0 && soundOptions[i].resId != -1) {
            //当有声音资源时，key无效
                soundIds[i] = soundPool.load(context, soundOptions[i].resId, 1);
            } else if(soundOptions[i].resId == -1){
            //不播放声音
                soundIds[i] = -1;
            } else {
            //使用声音文件路径
                soundIds[i] = soundPool.load(soundOptions[i].key, 1);
            }
        }
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    /**
     * 停止上一次播放的声音
     */
    public void stop() {
        soundPool.stop(streamId);
    }

    /**
     * 播放第index个文件
     * @param index 声音
     */
    public void play(int index) {
        // lastStreamId starts at -1, so the first play stops nothing. Any error from stop is
        // ignored.
        if (lastStreamId != -1) {
            try {
                soundPool.stop(lastStreamId);
            } catch (Exception e) {
                //淡定，不用处理。。。
            }
        }
        // Volume is a ratio of the current to the maximum music volume: level 6 of 15 gives 0.4,
        // used for both channels.
        float currentVolumnIndex = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //当前音量/最大音量
        float currentVolume = currentVolumnIndex / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // -1 marks an option loaded with resId -1. Such an index only logs, and streamId and
        // lastStreamId keep their earlier values.
        if (soundIds[index] == -1) { //表示不播放声音。
            LogUtil.debug("voice"," soundIds[index] == -1 ");
        } else {
            LogUtil.debug("voice"," 进入了播放声音 ");
            streamId = soundPool.play(soundIds[index], currentVolume, currentVolume, //左右声道的音量
                    soundIds[index] == 1 ? 1 : 0, //循环播放0：不循环；1：表示循环
                    0, 1.0f);
            soundPool.resume(streamId);
            lastStreamId = streamId;
        }
    }

    /**
     * 离开界面时释放资源
     */
    public void release() {
        // Called when leaving the screen; after release the pool cannot play anything.
        soundPool.unload(streamId);
        soundPool.release();
    }
}
