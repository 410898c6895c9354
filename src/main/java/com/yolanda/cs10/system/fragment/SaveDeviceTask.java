/*
 * Hands a device whose scale type was corrected to MeasureHelper.setCurrentDevice. GattCallback
 * posts this task to a background thread.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.YolandaDevice;

class SaveDeviceTask implements Runnable {
    private final GattCallback gattCallback;
    private final YolandaDevice device;

    SaveDeviceTask(GattCallback gattCallback, YolandaDevice device) {
        this.gattCallback = gattCallback;
        this.device = device;
    }

    @Override
    public void run() {
        MeasureHelper.setCurrentDevice(device);
    }

}
