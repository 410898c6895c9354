/*
 * TimeDialog.TimeListener bound to a PushInfoFragment, receiving the picked hour and minute
 * through time.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.user.view.TimeDialog.TimeListener;

class PushTimeListener implements TimeListener {
	final PushInfoFragment pushFragment;

	PushTimeListener(PushInfoFragment pushInfoFragment) {
		pushFragment = pushInfoFragment;
	}

	@Override
	public void time(int hour, int minute) {
	}
}
