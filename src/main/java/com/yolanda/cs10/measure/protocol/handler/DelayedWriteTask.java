/*
 * Runnable that WeightDataHandler posts 100 ms after a 0x12 frame; it builds a time-sync packet
 * for the owner's protocol version and sends it with sendNow.
 */
package com.yolanda.cs10.measure.protocol.handler;

import com.yolanda.cs10.measure.ble.PacketBuilder;

class DelayedWriteTask implements Runnable
{
    final WeightDataHandler owner;

    DelayedWriteTask(WeightDataHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        byte[] sendBytes = PacketBuilder.buildTimeSync(owner.protocolVersion);
        owner.connection.sendNow(sendBytes);
    }
}
