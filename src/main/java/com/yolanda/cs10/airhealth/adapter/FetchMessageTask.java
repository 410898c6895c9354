/*
 * Starts a fresh download of a voice message off the main thread by passing the listener's message
 * to the chat manager's asyncFetchMessage; nothing runs afterwards.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {

	FetchMessageTask(VoiceClickListener voiceClickListener) {
		this.listener = voiceClickListener;
	}

	final VoiceClickListener listener;

	@Override
	protected Void doInBackground(Void... params) {
		EMChatManager.getInstance().asyncFetchMessage(listener.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}
}
