/*
 * Restarts the measure fragment's BLE helper after a pause. The restart is skipped once the
 * fragment is no longer visible, in front or holding a helper, and any exception is printed and
 * swallowed.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.os.SystemClock;

class MeasureBleRestartRunnable implements Runnable {

	private final MeasureFragment fragment;

	MeasureBleRestartRunnable(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			long startTime = System.currentTimeMillis();

			long now = System.currentTimeMillis();
			// Elapsed time is close to zero here, so SystemClock.sleep blocks this thread for
			// about 1000 ms.
			long leftTime = 1000 - (now - startTime);
			if (leftTime > 0) {
				SystemClock.sleep(leftTime);
			}

			// 如果Fragment已经不在显示了，则不处理
			if (fragment.visible && fragment.isFront() && fragment.bleHelper != null) {
				fragment.bleHelper.stop();
				fragment.bleHelper.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
