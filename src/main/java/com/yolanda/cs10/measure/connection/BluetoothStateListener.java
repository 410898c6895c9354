/*
 * Callback pair that BluetoothStateReceiver calls after reading whether the Bluetooth adapter is
 * enabled.
 */
package com.yolanda.cs10.measure.connection;

public interface BluetoothStateListener
{
    void onBluetoothEnable();
    void onBluetoothDisable();
}
