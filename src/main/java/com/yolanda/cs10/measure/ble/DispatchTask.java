package com.yolanda.cs10.measure.ble;

/**
 * Hands one notification to the dispatcher on the BLE worker thread.
 */
class DispatchTask implements Runnable {

    final ProtocolDispatcher dispatcher;
    final byte[] data;

    DispatchTask(ProtocolDispatcher dispatcher, byte[] data) {
        this.dispatcher = dispatcher;
        this.data = data;
    }

    @Override
    public void run() {
        if (dispatcher != null) {
            dispatcher.dispatch(data);
        }
    }
}
