/*
 * Handles the server reply to a device deletion. On success it removes the device from the
 * fragment's list and from local storage by MAC, lets the fragment update its current device, and
 * refreshes the adapter.
 */
package com.yolanda.cs10.system.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class DeleteDeviceHttp extends Http {

    final DeviceFragment deviceFragment;
    final YolandaDevice device;

    DeleteDeviceHttp(DeviceFragment deviceFragment, ActivityHost host, YolandaDevice device) {
        super(host);
        this.deviceFragment = deviceFragment;
        this.device = device;
    }

    @Override
    public void onSuccess(JSONObject t) {
        ToastUtils.showToast("删除成功");
        // The list is changed before notifyDataSetChanged, so the adapter redraws without the
        // removed entry.
        deviceFragment.devices.remove(device);
        DataAccess.deleteDeviceByMac(device.getMac());
        deviceFragment.updateCurrentDevice(device.getMac());
        deviceFragment.adapter.notifyDataSetChanged();
    }

}
