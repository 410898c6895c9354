/*
 * Plays one chat voice message when its row icon is tapped. All listeners made by one ChatAdapter
 * share a playback state whose loaded flag and adapter field name the listener that is playing. A
 * tap therefore stops that listener first, and a second tap on the same row only stops it.
 * playFile routes the audio according to the speaker option, starts the MediaPlayer and the frame
 * animation, and for received messages sends a read ack and marks the message as listened.
 * stopPlayback runs on a tap or from PlaybackCompletionListener at the end of a clip; it restores
 * the still icon and clears the shared state.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;

public class VoiceClickListener implements View.OnClickListener {
	EMMessage message;
	ImageView leftIcon;
	ImageView statusIcon;
	/**
	 * Null until startAnimation runs for the first time.
	 */
	AnimationDrawable frameAnimation = null;
	/**
	 * Null while idle; the failure path and PlaybackCompletionListener release it and clear it.
	 */
	MediaPlayer player = null;
	com.yolanda.cs10.airhealth.AirHealthState playState;

	public VoiceClickListener(EMMessage message, ImageView leftIcon, ImageView statusIcon, com.yolanda.cs10.airhealth.AirHealthState playState) {
		this.message = message;
		this.leftIcon = leftIcon;
		this.statusIcon = statusIcon;
		this.playState = playState;
	}

	public void startAnimation() {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			leftIcon.setImageResource(R.drawable.chat_voice_received);
		} else {
			leftIcon.setImageResource(R.drawable.chat_voice_send);
		}
		// Both drawables set above must be frame animations for this cast to succeed.
		frameAnimation = (AnimationDrawable) leftIcon.getDrawable();
		frameAnimation.start();

	}

	public void playFile(String filePath) {
		File file = new File(filePath);
		// A missing path, or one that is not a file, returns quietly without touching the shared
		// state.
		if (file.exists() && file.isFile()) {
			AudioManager am = (AudioManager) playState.base.getSystemService(Context.AUDIO_SERVICE);
			player = new MediaPlayer();
			// 按扬声器设置切换音频模式
			if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
				// With the speaker on, audio plays in normal mode on the ring stream; otherwise it
				// uses in-call mode on the voice-call stream with the speakerphone off.
				am.setMode(AudioManager.MODE_NORMAL);
				am.setSpeakerphoneOn(true);
				player.setAudioStreamType(AudioManager.STREAM_RING);
			} else {
				am.setSpeakerphoneOn(false);
				am.setMode(AudioManager.MODE_IN_CALL);
				player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}
			try {
				player.setDataSource(filePath);
				player.prepare();
				player.setOnCompletionListener(new PlaybackCompletionListener(this));
				// The shared state is claimed before start, so a tap on another row during this
				// clip stops this listener.
				playState.loaded = true;
				playState.adapter = this;
				player.start();
				startAnimation();
				if (message.direct == EMMessage.Direct.RECEIVE) {
					try {
						// isAcked is set before the ack so a repeat play skips it, and it is reset
						// if the ack throws so the next play tries again. Group chat messages are
						// marked but never acked.
						if (!message.isAcked) {
							message.isAcked = true;
							// 告知对方已读这条消息
							if (message.getChatType() != EMMessage.ChatType.GroupChat) {
								EMChatManager.getInstance().ackMessageRead(message.getFrom(),
										message.getMsgId());
							}
						}
					} catch (Exception e) {
						message.isAcked = false;
					}
					if (!message.isListened()) {
						// 标记这条消息已听
						EMChatManager.getInstance().setMessageListened(message);
						// Hides the unread dot on this row right away.
						statusIcon.setVisibility(View.GONE);
					}
				}

			} catch (Exception ex) {
				if (frameAnimation != null) {
					frameAnimation.stop();
				}
				if (player != null) {
					player.release();
					player = null;
				}
				// Clears the shared state only if this listener still owns it, leaving another
				// row's playback alone.
				if (playState.adapter == this) {
					playState.loaded = false;
					playState.adapter = null;
				}
			}

		}
	}

	public void stopPlayback() {
        frameAnimation.stop();
        // Puts back the still frame of the icon for this message's direction.
        if (this.message.direct == EMMessage.Direct.RECEIVE) {
            leftIcon.setImageResource(R.drawable.chat_received_voice_3);
        } else {
            leftIcon.setImageResource(R.drawable.chat_send_voice_3);
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        this.playState.loaded = false;
        this.playState.adapter = null;
    }

	@Override
	public void onClick(View view) {
		// 如果正在播放某条语音
		if (playState.loaded) {
			// 点击的同一个语音, 则停止播放
			if (playState.adapter == this) {
				playState.adapter.stopPlayback();
				return;
				// 否则,停止之前的播放, 放另外一条
			} else {
				playState.adapter.stopPlayback();
			}
		}
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		// 如果是自己的消息, 直接播放本地文件
		if (message.direct == EMMessage.Direct.SEND) {
			playFile(voiceBody.getLocalUrl());
		// 否则是不是已经下载成功
		} else {
			// 状态为成功说明已下载
			if (message.status == EMMessage.Status.SUCCESS) {
				playFile(voiceBody.getLocalUrl());
				// 如果这条消息正在下载中
			} else if (message.status == EMMessage.Status.INPROGRESS) {
				ToastUtils.showToast("正在下载语音，稍后点击");
				// 下载失败就重新下载
			} else if (message.status == EMMessage.Status.FAIL) {
				// Shows the same toast as the in-progress case and starts the download again; any
				// other status does nothing.
				ToastUtils.showToast("正在下载语音，稍后点击");
				new FetchMessageTask(this).execute();
			}
		}

	}

}
