/*
 * Turns the platform's GATT events into BleConnection's connection steps. A failed discovery or a
 * failed notification-config write ends in gatt.disconnect, whose state change comes back here as
 * STATE_DISCONNECTED and reaches onGattDisconnected, which closes the link and rescans or tells
 * the listener.
 */
package com.yolanda.cs10.measure.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

/**
 * GATT events of the scale's connection, passed on to BleConnection.
 */
class ScaleGattCallback extends BluetoothGattCallback {

    final BleConnection connection;

    ScaleGattCallback(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The status argument is not checked; only the new state decides the step.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            connection.onGattConnected(gatt);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            connection.onGattDisconnected(gatt);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connection.onGattServicesDiscovered(gatt);
        } else {
            gatt.disconnect();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Only writes to the Client Characteristic Configuration descriptor count; any other
        // descriptor write is ignored.
        if (BleConnection.CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connection.onNotificationEnabled();
            } else {
                gatt.disconnect();
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        connection.onNotify(characteristic.getValue());
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Every write completion, success or not, ends the wait in BleConnection.write.
        connection.onWriteFinished(status == BluetoothGatt.GATT_SUCCESS);
    }
}
