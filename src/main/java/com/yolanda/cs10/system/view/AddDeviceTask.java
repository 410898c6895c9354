/*
 * Runnable that appends one device to the wave view's device list, then redraws so it appears.
 */
package com.yolanda.cs10.system.view;

class AddDeviceTask implements Runnable {
	final BleWaveView view;
	final BleWaveView.BleDevice device;

	AddDeviceTask(BleWaveView view, BleWaveView.BleDevice device) {
		this.view = view;
		this.device = device;
	}

	@Override
	public void run() {
		view.devices.add(device);
		view.invalidate();
	}
}
