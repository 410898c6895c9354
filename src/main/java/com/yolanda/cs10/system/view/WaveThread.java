/*
 * Background loop that, while the view is scanning, posts a WaveUpdateTask to the main thread
 * every 50 ms. addCircle starts new rings at full opacity.
 */
package com.yolanda.cs10.system.view;

import android.graphics.Color;
import android.os.SystemClock;

import com.yolanda.cs10.util.ThreadUtils;

class WaveThread extends Thread {
	final BleWaveView view;

	WaveThread(BleWaveView view) {
		this.view = view;
	}

	void addCircle(float innerRadius) {
		WaveCircle c = new WaveCircle(view);
		// The new ring starts one ANNULAR_WIDTH inside the given radius.
		c.radius = innerRadius - BleWaveView.ANNULAR_WIDTH;
		c.color = Color.argb(255, view.r, view.g, view.b);
		view.circles.add(c);
	}

	@Override
	public void run() {
		while (view.scanning) {
			ThreadUtils.runOnMainThread(new WaveUpdateTask(this));

			SystemClock.sleep(50);
		}
	}
}
