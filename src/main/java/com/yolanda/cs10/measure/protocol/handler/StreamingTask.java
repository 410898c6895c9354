/*
 * Repeats one weight packet every 200 ms while the owning FatDataHandler's streaming flag stays
 * set, and clears the flag itself when a write fails.
 */
package com.yolanda.cs10.measure.protocol.handler;

import android.os.SystemClock;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.ble.PacketBuilder;

class StreamingTask implements Runnable {

	final FatDataHandler owner;
	
	StreamingTask(FatDataHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Type 1 when CurrentUser.isNotTrial(), otherwise 2; buildWeightPacket replaces either
		// with 3 whenever the first weight is positive.
		int type = CurrentUser.isNotTrial() ? 1 : 2;
		byte[] packet = PacketBuilder.buildWeightPacket(owner.protocolVersion, owner.listener.getFirstWeight(), type);
		while (owner.streaming) {
			SystemClock.sleep(200);
			if (!owner.connection.write(packet)) {
				owner.streaming = false;
			}
		}
	}

}
