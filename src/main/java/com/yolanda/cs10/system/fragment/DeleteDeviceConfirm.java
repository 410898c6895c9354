/*
 * Confirmation dialog for removing a bound device, titled with the time the device was bound.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.DateUtils;

class DeleteDeviceConfirm extends DialogPage {

    final DeviceFragment deviceFragment;
    final YolandaDevice device;

    DeleteDeviceConfirm(DeviceFragment deviceFragment, YolandaDevice device) {
        this.deviceFragment = deviceFragment;
        this.device = device;
    }

    @Override
    public boolean isCancelable() {
        // deleteDevice runs before initListener, and both run inside isCancelable before it
        // returns true.
        deviceFragment.deleteDevice(device);
        deviceFragment.initListener();
        return true;
    }

    @Override
    public String getCustomTitle() {
        // The bind date is shown in the yyyy-MM-dd HH:mm:ss pattern.
        return "您确定要删除在 " + DateUtils.format2(device.getDate(), "yyyy-MM-dd HH:mm:ss") + " 时绑定的设备？";
    }
}
