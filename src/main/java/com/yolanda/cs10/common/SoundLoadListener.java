/*
 * Forwards each SoundPool load-complete event to the SoundPlayer's ready listener, if one is set.
 * Sample id and status are ignored, so a failed load also reports ready.
 */
package com.yolanda.cs10.common;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer soundPlayer;

    SoundLoadListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (soundPlayer.listener != null) {
            soundPlayer.listener.onReady();
        }
    }
}
