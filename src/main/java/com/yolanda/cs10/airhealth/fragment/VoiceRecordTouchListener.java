/*
 * Drives hold-to-talk voice messages. Pressing starts recording and shows the hint, dragging above
 * the button switches the hint to cancel mode, and releasing either discards or sends. Sending
 * hands the recorder's file path, file name and length to ChatHelper, then reloads the chat list.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.ChatHelper;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ToastUtils;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final ChatFragment owner;

    VoiceRecordTouchListener(ChatFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.downTime = System.currentTimeMillis();
                owner.voiceRecorder.startRecording(null, owner.toUser.getChatId(), BaseApp.getInstance());
                owner.voiceRecordingHint.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                // getY is relative to the touched view, so a negative value means the finger is
                // above its top edge.
                if (event.getY() < 0) {
                    owner.voiceHintTv.setText("松开手指取消发送");
                    owner.voiceHintTv.setTextColor(Color.RED);
                } else {
                    owner.voiceHintTv.setText("手指上滑取消发送");
                    owner.voiceHintTv.setTextColor(Color.WHITE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The same above-the-view test used during moves decides between discarding and
                // sending.
                if (event.getY() < 0) {
                    owner.voiceRecorder.discardRecording();
                    ToastUtils.showToast("已取消发送");
                } else {
                    try {
                        int length = owner.voiceRecorder.stopRecoding();
                        // A positive length is sent as text; -1011 gets its own toast, and zero or
                        // any other negative value is treated as too short.
                        if (length > 0) {
                            ChatHelper.sendVoice(owner.voiceRecorder.getVoiceFilePath(),
                                    owner.voiceRecorder.getVoiceFileName(owner.toUser.getChatId()), length + "", owner.toUser.getChatId(), false);
                            owner.loadList();
                        } else if (length == -1011) {
                            ToastUtils.showToast("无录音权限");
                        } else {
                            ToastUtils.showToast("录音时间太短");
                        }
                    } catch (Exception e) {
                        LogUtil.error("chat", "发送语音出错", e);
                        ToastUtils.showToast("发送语音失败");
                        owner.voiceRecorder.discardRecording();
                    }
                }

                // The hint is hidden after both release paths, including failures.
                owner.voiceRecordingHint.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the recording without sending and hides the hint.
                owner.voiceRecorder.discardRecording();
                owner.voiceRecordingHint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Returning true keeps MOVE and UP events coming after DOWN; returning false from DOWN
        // would end the gesture there.
        return true;
    }
}
