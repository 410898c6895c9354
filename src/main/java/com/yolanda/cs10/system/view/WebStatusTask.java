/*
 * Stores a web status for the device with the given MAC and updates its label. A change from -1 to
 * 1 shows a reading message, and status -1 sets a fixed name.
 */
package com.yolanda.cs10.system.view;

class WebStatusTask implements Runnable {
	final BleWaveView view;
	final String mac;
	final int status;

	WebStatusTask(BleWaveView view, String mac, int status) {
		this.view = view;
		this.mac = mac;
		this.status = status;
	}

	@Override
	public void run() {
		BleWaveView.BleDevice d = view.hasMac(mac);
		if (d != null) {
			// This check runs before the status is overwritten, since it depends on the old value;
			// the view redraws only when the label changes.
			if (d.webStatus == -1 && status == 1) {
				d.name = "正在读取";
				view.invalidate();
			}

			d.webStatus = status;

			if (d.webStatus == -1) {
				d.name = "Veltrin";
				view.invalidate();
			}
		}
	}
}
