/*
 * Calls play(0) on the dialog's player, reports success to the callback, then dismisses the
 * dialog.
 */
package com.yolanda.cs10.system.view;

class PlayVoiceDoneTask implements Runnable {
	final VoiceChooseDialog dialog;

	PlayVoiceDoneTask(VoiceChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.media.play(0);
		dialog.voiceCallBack.success();
		dialog.dismiss();
	}
}
