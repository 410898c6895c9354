/*
 * BroadcastReceiver that reads the Bluetooth adapter state again on every broadcast it gets. It
 * reports the result to the listener passed at construction, calling onBluetoothEnable or
 * onBluetoothDisable. The static isBluetoothEnabled check can also be called directly with any
 * Context.
 */
package com.yolanda.cs10.measure.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothStateReceiver extends BroadcastReceiver
{

    private BluetoothStateListener listener;

    public BluetoothStateReceiver(BluetoothStateListener listener)
    {
        this.listener = listener;
    }

    public static boolean isBluetoothEnabled(Context context)
    {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter, as on a device without Bluetooth, falls through to false.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null)
        {
            // The adapter counts as enabled when isEnabled() is true or when getState() returns 1.
            return bluetoothAdapter.isEnabled() || bluetoothAdapter.getState() == 1;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The intent and its extras are never read; the state is queried fresh, so any broadcast
        // this receiver is registered for triggers one callback.
        if (isBluetoothEnabled(context))
        {
            listener.onBluetoothEnable();
        }
        else
        {
            listener.onBluetoothDisable();
        }
    }
}
