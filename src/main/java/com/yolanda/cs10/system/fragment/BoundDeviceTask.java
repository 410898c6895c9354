/*
 * Runs on the main thread for a scanned scale that is already bound. It adds the scale to the wave
 * view using the stored type, real type and device code. If the view takes it and the stored scale
 * type is still -2, it connects over GATT so GattCallback can read the name and correct the type.
 */
package com.yolanda.cs10.system.fragment;

import android.bluetooth.BluetoothDevice;

import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.LogUtil;

class BoundDeviceTask implements Runnable {

    final LeScanListener scanListener;
    final String address;
    final YolandaDevice device;
    final String name;
    final int rssi;
    final BluetoothDevice bluetoothDevice;

    BoundDeviceTask(LeScanListener scanListener, String address, YolandaDevice device, String name, int rssi, BluetoothDevice bluetoothDevice) {
        this.scanListener = scanListener;
        this.address = address;
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public void run() {
        LogUtil.log("此设备已被绑定：" + address + " realType:" + device.getRealType() + " scaleType:" + device.getScaleType());
        // The final true marks the entry as bound, where AddScannedDeviceTask passes false.
        boolean isAdd = scanListener.bindFragment.bleWaveView.addBleDevice(address, name, rssi, device.getScaleType(), device.getRealType(), device.getDeviceCode(), true);
        //型号未确定时，主动连接设备以矫正真实型号
        if (isAdd && device.getScaleType() == -2) {
            bluetoothDevice.connectGatt(scanListener.bindFragment.getActivity(), false, new GattCallback(scanListener.bindFragment));
        }
    }
}
