/*
 * Previews the dialog's current voice by calling play(0) on its player.
 */
package com.yolanda.cs10.system.view;

class PlayVoiceTask implements Runnable {
	final VoiceChooseDialog dialog;

	PlayVoiceTask(VoiceChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.media.play(0);
	}
}
