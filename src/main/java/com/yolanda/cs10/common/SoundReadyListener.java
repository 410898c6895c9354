/*
 * Callback told when a SoundPlayer sample has finished loading.
 */
package com.yolanda.cs10.common;

/**
 * 可以播放声音监听事件
 */
public interface SoundReadyListener {
    void onReady();
}
