/*
 * Records the scale type read from the device with the given MAC, marks the read done and redraws;
 * an unknown MAC is ignored.
 */
package com.yolanda.cs10.system.view;

import com.yolanda.cs10.measure.MeasureHelper;

class ReadResultTask implements Runnable {
	final BleWaveView view;
	final String mac;
	final int type;

	ReadResultTask(BleWaveView view, String mac, int type) {
		this.view = view;
		this.mac = mac;
		this.type = type;
	}

	@Override
	public void run() {
		BleWaveView.BleDevice d = view.hasMac(mac);
		if (d != null) {
			d.realType = type;
			d.readSuccess = true;

			// When the web status is already 2, as SetTypeTask sets it, a type still at -2 is
			// replaced by the type read here, and the name is rebuilt from it.
			if (d.webStatus == 2 && d.type == -2) {
				// a device left at type -2 takes the type read from it
				d.type = d.realType;
				d.name = MeasureHelper.toScaleName(d.type);
			}
			
			view.invalidate();
		}
	}
}
