package com.yolanda.cs10.system.view;

import android.os.Bundle;

import com.yolanda.cs10.system.BundleCallback;

/**
 * Receives the chooser result; only the path is used for the copy.
 */
class VoiceFileSelectListener implements BundleCallback {
	final VoiceChooseDialog dialog;

	VoiceFileSelectListener(VoiceChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResult(Bundle data) {
		// A null bundle keeps the previous selection.
		if (data != null) {
			String path = data.getString("path");
			dialog.curpath = path;
			dialog.curName = data.getString("name");
			dialog.addVoiceTv.setText(dialog.curName);
		}

		// The chooser is hidden whether or not a file was picked; a missing folder calls back before it is built.
		if (dialog.dialog != null) {
			dialog.dialog.hide();
		}
	}
}
