package com.yolanda.cs10.system.view;

/**
 * success fires after a voice is saved and played; onCancel fires from the cancel button.
 */
public interface VoiceChooseDialog$OnAddVoicePathCallBack {
	void success();
	void onCancel();
}
