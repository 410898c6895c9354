/*
 * Swaps the recording indicator image in response to a message: what is halved to pick a frame, so
 * a what of 5 shows recordingBms[2].
 */
package com.yolanda.cs10.airhealth.fragment;

import android.os.Handler;
import android.os.Message;

class VoiceRecordHandler extends Handler {

    final ChatFragment owner;

    VoiceRecordHandler(ChatFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.voiceRecordingIv.setImageDrawable(owner.recordingBms[msg.what / 2]);
    }
}
