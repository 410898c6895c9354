/*
 * Opens a full-size view of one chat image when it is tapped, going through the owning adapter's
 * fragment with the URL chosen when the row was bound.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;

class BigImageClickListener implements View.OnClickListener {
	BigImageClickListener(ChatAdapter chatAdapter, String bigPicUrl) {
		this.adapter = chatAdapter;
		this.url = bigPicUrl;
	}

	final ChatAdapter adapter;
	final String url;

	@Override
	public void onClick(View v) {
		adapter.fragment.turnTo(new ShowBigImageFragment().setRemoteUrl(url));
	}
}
