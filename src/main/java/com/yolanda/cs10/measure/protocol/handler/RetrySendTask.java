/*
 * Resends a packet up to three times, 200 ms apart, stopping early once the owning WeightHandler's
 * ackReceived is set.
 */
package com.yolanda.cs10.measure.protocol.handler;

import android.os.SystemClock;

class RetrySendTask implements Runnable {

	final byte[] packet;
	final WeightHandler owner;
	
	RetrySendTask(WeightHandler owner, byte[] packet) {
		this.owner = owner;
		this.packet = packet;
	}

	@Override
	public void run() {
		for (int i = 0; i < 3; ++i) {
			if (owner.ackReceived) {
				break;
			}
			owner.connection.write(packet);
			SystemClock.sleep(200);
		}
	}

}
