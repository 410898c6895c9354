/*
 * Runnable that looks up the view's device by MAC and, if found, marks it bound and redraws; an
 * unknown MAC is ignored.
 */
package com.yolanda.cs10.system.view;

class BindTask implements Runnable {
	final BleWaveView view;
	final String mac;

	BindTask(BleWaveView view, String mac) {
		this.view = view;
		this.mac = mac;
	}

	@Override
	public void run() {
		BleWaveView.BleDevice d = view.hasMac(mac);
		if (d != null) {
			d.isBind = true;
			view.invalidate();
		}
	}
}
