/*
 * Carries one scanned, unbound scale to the main thread and adds it to the bind fragment's wave
 * view. If the view accepts it and the scan left scaleType at -2, the server is asked for the type
 * by address. If realType is also -2, a GATT connection through ConnectGattTask reads the name
 * characteristic.
 */
package com.yolanda.cs10.system.fragment;

import android.bluetooth.BluetoothDevice;

import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ThreadUtils;

class AddScannedDeviceTask implements Runnable {
    final LeScanListener scanListener;
    final String address;
    final String scaleName;
    final int rssi;
    final int scaleType;
    final int realType;
    final int deviceCode;
    final BluetoothDevice bluetoothDevice;

    AddScannedDeviceTask(LeScanListener scanListener, String address, String scaleName, int rssi, int scaleType, int realType, int deviceCode, BluetoothDevice bluetoothDevice) {
        this.scanListener = scanListener;
        this.address = address;
        this.scaleName = scaleName;
        this.rssi = rssi;
        this.scaleType = scaleType;
        this.realType = realType;
        this.deviceCode = deviceCode;
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public void run() {
        // When addBleDevice returns false nothing further happens, so a rejected device starts
        // neither a server request nor a connection.
        if (scanListener.bindFragment.bleWaveView.addBleDevice(address, scaleName, rssi, scaleType, realType, deviceCode, false)) {
            // A scaleType other than -2 means the scan already settled the type, so the network
            // check is skipped.
            if (scaleType != -2) {
                LogUtil.log("此设备已确定型号，无需再请求网络判定型号:" + address + " scaleType:" + scaleType);
            } else {
                // The server request is sent whenever scaleType is -2, whether or not a connection
                // follows.
                scanListener.bindFragment.ajaxScaleType(address);
                if (realType == -2) {
                    LogUtil.log("未判定出真实型号，需要蓝牙连接来读取型号:" + address);
                    // The connection is started on the main thread.
                    ThreadUtils.runOnMainThread(new ConnectGattTask(this));
                }
            }
        }
    }
}
