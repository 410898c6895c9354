/*
 * Reacts to taps in the device grid. The trailing add cell opens BindDeviceFragment, and a device
 * cell becomes the current device and notifies the listener. It dismisses the static dialog held
 * by DeviceSelectDialog, so showDeviceGrid must have run first.
 */
package com.yolanda.cs10.common.photo;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.system.fragment.BindDeviceFragment;
import com.yolanda.cs10.util.AppPreferences;

import java.util.List;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final List devices;
    final BaseFragment activity;
    final DeviceListener listener;

    DeviceItemClickListener(List devices, BaseFragment activity, DeviceListener listener) {
        this.devices = devices;
        this.activity = activity;
        this.listener = listener;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size is the add cell that DeviceGridAdapter appends after
        // the devices.
        if (position == devices.size()) {
            //添加设备
            activity.turnTo(new BindDeviceFragment());
            DeviceSelectDialog.dialog.dismiss();
        } else {
            YolandaDevice device = (YolandaDevice) devices.get(position);
            // Tapping the device that is already current does nothing and leaves the dialog open.
            if (!AppPreferences.getCurrentDevice().equals(device.getMac())) {
                //如果选择了一个新设备，需要将其设为当前设备
                AppPreferences.setCurrentDevice(device.getMac());
                listener.onCurrentDeviceChange(device);
                DeviceSelectDialog.dialog.dismiss();
            }
        }
    }
}
