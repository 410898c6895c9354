/*
 * One wave animation step on the main thread: grow every ring, drop the oldest once past
 * maxRadius, start a new ring when needed, then redraw.
 */
package com.yolanda.cs10.system.view;

class WaveUpdateTask implements Runnable {
	final WaveThread owner;

	WaveUpdateTask(WaveThread waveThread) {
		this.owner = waveThread;
	}

	@Override
	public void run() {
		for (WaveCircle c : owner.view.circles) {
			c.advance();
		}

		WaveCircle e = owner.view.circles.peek();
		if (e != null && e.radius > owner.view.maxRadius) {
			// Only the head is checked, so at most one ring is removed per step; rings are added
			// at the tail, so the head is the oldest and widest.
			owner.view.circles.poll();
		}

		if (owner.view.circles.size() == 0) {
			owner.addCircle(owner.view.minRadius + BleWaveView.ANNULAR_WIDTH);
		} else if (owner.view.circles.getLast().radius > (owner.view.minRadius + BleWaveView.ANNULAR_WIDTH)) {
			owner.addCircle(owner.view.circles.getLast().radius);
		}

		owner.view.invalidate();
	}
}
