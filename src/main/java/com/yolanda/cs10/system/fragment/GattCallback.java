/*
 * Runs a short GATT session while binding. On connect it records the gatt in the fragment's
 * bleGatts and discovers services. It then reads the name characteristic, maps the name to a scale
 * type and pushes that type to the wave view. For a stored device it also saves the new type on a
 * background thread. Each failure branch, and the end of every read callback, calls disconnect.
 * The disconnected state removes the gatt from bleGatts and closes it.
 */
package com.yolanda.cs10.system.fragment;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ThreadUtils;

class GattCallback extends BluetoothGattCallback {
    
    final BindDeviceFragment bindFragment;

    GattCallback(BindDeviceFragment bindFragment) {
        this.bindFragment = bindFragment;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Open connections stay in the fragment's bleGatts until the disconnected branch
            // removes them.
            bindFragment.bleGatts.add(gatt);
            LogUtil.log("绑定设备中，连接设备成功 " + gatt.getDevice().getAddress());
            // discoverServices returns false when the request cannot be started. Disconnecting
            // then leads to the disconnected branch, which closes the gatt.
            if (!gatt.discoverServices()) {
                gatt.disconnect();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            bindFragment.bleGatts.remove(gatt);
            // close releases the client once the link is down, and a closed BluetoothGatt is not
            // reused.
            gatt.close();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogUtil.log("绑定设备中，discover成功 " + gatt.getDevice().getAddress());
            BluetoothGattService service = gatt.getService(BleConnection.NAME_SERVICE_UUID);
            if (service != null) {
                BluetoothGattCharacteristic c = service.getCharacteristic(BleConnection.NAME_CHARACTERISTIC_UUID);
                // A false return means no read was queued, so onCharacteristicRead will not come
                // and the link is dropped instead.
                if (!gatt.readCharacteristic(c)) {
                    gatt.disconnect();
                }
            } else {
                gatt.disconnect();
            }
        } else {
            gatt.disconnect();
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] value = c.getValue();
            final String address = gatt.getDevice().getAddress();
            // The raw bytes are decoded with the platform default charset before MeasureHelper
            // maps the name to a scale type.
            String name = new String(value);

            int scaleType = MeasureHelper.scaleTypeFromName(name);
            bindFragment.bleWaveView.setRealType(address, scaleType);
            LogUtil.log("绑定设备中，读取到设备名称成功 " + gatt.getDevice().getAddress() + "scaleName:" + name + " scaleType:" + scaleType);

            // Only a device already stored under this MAC gets its scale type changed and saved.
            // Any other address only updates the wave view.
            YolandaDevice device = DataAccess.findDeviceByMac(address);
            if (device != null) {
                device.setScaleType(scaleType);
                // Saving goes through SaveDeviceTask on a background thread rather than on this
                // callback's thread.
                ThreadUtils.runOnBackgroundThread(new SaveDeviceTask(this, device));
            }
        }
        // Disconnects whatever the read status was, ending the session through the disconnected
        // branch above.
        gatt.disconnect();
    }
}
