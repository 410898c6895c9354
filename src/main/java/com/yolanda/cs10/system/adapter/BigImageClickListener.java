/*
 * Opens a chat image full size by asking the adapter's fragment to switch to ShowBigImageFragment
 * with the stored URL.
 */
package com.yolanda.cs10.system.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;

class BigImageClickListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final String url;

	BigImageClickListener(ChatAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		adapter.fragment.turnTo(new ShowBigImageFragment().setRemoteUrl(url));
	}
}
