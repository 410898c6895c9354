/*
 * Stops scanning, which ends the WaveThread loop, and empties the devices and wave circles before
 * redrawing.
 */
package com.yolanda.cs10.system.view;

/**
 * 清空扫描
 */
class ClearScanTask implements Runnable {
	final BleWaveView view;

	ClearScanTask(BleWaveView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.scanning = false;
		view.devices.clear();
		view.circles.clear();
		view.invalidate();
	}
}
