/*
 * Opens a GATT connection with autoConnect off to the device held by an AddScannedDeviceTask, and
 * lets GattCallback handle it.
 */
package com.yolanda.cs10.system.fragment;

class ConnectGattTask implements Runnable {

    final AddScannedDeviceTask task;

    ConnectGattTask(AddScannedDeviceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.bluetoothDevice.connectGatt(task.scanListener.bindFragment.getActivity(), false, new GattCallback(task.scanListener.bindFragment));
    }

}
