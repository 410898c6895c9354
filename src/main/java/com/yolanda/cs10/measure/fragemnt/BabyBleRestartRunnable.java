/*
 * Restarts the fragment's BLE helper by stopping and then starting it. This happens only while the
 * fragment is visible, attached to an activity and holding a helper, and the received and shaking
 * flags are cleared first.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.os.SystemClock;

class BabyBleRestartRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	BabyBleRestartRunnable(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();

		long now = System.currentTimeMillis();
		long leftTime = now - startTime;
		if (leftTime > 0) {
			SystemClock.sleep(leftTime);
		}

		if (fragment.visible && fragment.getActivity() != null
				&& fragment.bleHelper != null) {
			fragment.hasReceived = false;
			fragment.hasShaking = false;
			fragment.bleHelper.stop();
			fragment.bleHelper.start();
		}

	}

}
