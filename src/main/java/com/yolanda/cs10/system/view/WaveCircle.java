/*
 * One expanding ring of the scan wave. advance grows it by STEP_WIDTH and, once past minRadius,
 * fades it as it nears maxRadius.
 */
package com.yolanda.cs10.system.view;

import android.graphics.Color;

class WaveCircle {
	// 半径
	float radius;
	// 颜色
	int color;
	final BleWaveView view;

	WaveCircle(BleWaveView view) {
		this.view = view;
	}

	void advance() {
		radius += BleWaveView.STEP_WIDTH;
		if (radius > view.minRadius) {
			float halfSrc = view.maxRadius - view.minRadius;
			// With minRadius 100 and maxRadius 200, radius 150 gives sub 127.5 and alpha 256 - 128
			// = 128.
			float sub = (radius - view.minRadius) / halfSrc * 255;
			color = Color.argb(256 - (int) (sub + 0.5f), view.r, view.g, view.b);
		}
	}
}
