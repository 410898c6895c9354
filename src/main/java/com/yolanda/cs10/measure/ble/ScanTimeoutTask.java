package com.yolanda.cs10.measure.ble;

/**
 * Tells the listener that the current device has not been seen since the scan began.
 */
class ScanTimeoutTask implements Runnable {

    final BleConnection connection;

    ScanTimeoutTask(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.onScanTimeout();
    }
}
