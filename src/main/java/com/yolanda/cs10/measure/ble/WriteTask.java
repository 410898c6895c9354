package com.yolanda.cs10.measure.ble;

/**
 * One queued write, run in order on the BLE worker thread.
 */
class WriteTask implements Runnable {

    final BleConnection connection;
    final byte[] data;

    WriteTask(BleConnection connection, byte[] data) {
        this.connection = connection;
        this.data = data;
    }

    @Override
    public void run() {
        connection.write(data);
    }
}
