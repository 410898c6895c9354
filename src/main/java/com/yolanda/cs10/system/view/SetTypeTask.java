/*
 * Applies a scale type to the device with the given MAC: sets web status 2, stores the type,
 * rebuilds the shown name and redraws.
 */
package com.yolanda.cs10.system.view;

import com.yolanda.cs10.measure.MeasureHelper;

class SetTypeTask implements Runnable {
	final BleWaveView view;
	final String mac;
	final int type;

	SetTypeTask(BleWaveView view, String mac, int type) {
		this.view = view;
		this.mac = mac;
		this.type = type;
	}

	@Override
	public void run() {
		BleWaveView.BleDevice d = view.hasMac(mac);
		if (d != null) {
			d.webStatus = 2;
			
			if (type == -2) {
				// -2 means the type read from the device is used
				d.type = d.realType;
			} else {
				d.type = type;
			}
			
			// The name follows the final type. For example, type -2 with realType 3 gives type 3
			// and the name toScaleName(3).
			d.name = MeasureHelper.toScaleName(d.type);
			view.invalidate();
		}
	}
}
