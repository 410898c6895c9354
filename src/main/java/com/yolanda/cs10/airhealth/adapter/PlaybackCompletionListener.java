/*
 * When a voice clip ends, releases the player and clears the reference first, so stopPlayback
 * skips stopping a player that is already released.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	PlaybackCompletionListener(VoiceClickListener voiceClickListener) {
		this.owner = voiceClickListener;
	}

	final VoiceClickListener owner;

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.player.release();
		owner.player = null;
		owner.stopPlayback();
	}
}
