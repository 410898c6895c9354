/*
 * Reacts to Bluetooth being switched off or on by having the bind fragment show its closed state
 * or start scanning again.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.measure.connection.BluetoothStateListener;

class BindBluetoothListener implements BluetoothStateListener {
    
    final BindDeviceFragment bindFragment;

    BindBluetoothListener(BindDeviceFragment bindFragment) {
        this.bindFragment = bindFragment;
    }
    
    @Override
    public void onBluetoothDisable() {
        bindFragment.showBleClosed();
    }

    @Override
    public void onBluetoothEnable() {
        bindFragment.beginScan();
    }

}
