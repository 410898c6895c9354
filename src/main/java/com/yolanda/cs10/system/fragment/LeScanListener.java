/*
 * Filters BLE scan results and decides what the bind screen receives for each one. A missing name
 * is recovered from the advertising data. An unbound device gets a first guess of scaleType,
 * realType and a model ordinal from its name and goes to AddScannedDeviceTask. A bound device goes
 * to BoundDeviceTask with its stored data and remark. Later steps treat -2 in either type as
 * unresolved and fall back to the server or a GATT read.
 */
package com.yolanda.cs10.system.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.ble.Frame;
import com.yolanda.cs10.measure.ble.FrameParser;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ThreadUtils;

/**
 * Keeps scan results whose name starts with Yolanda or CS. Bound and unbound devices both go to the
 * main thread.
 */
class LeScanListener implements BluetoothAdapter.LeScanCallback {
    final BindDeviceFragment bindFragment;

    LeScanListener(BindDeviceFragment bindFragment) {
        this.bindFragment = bindFragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The defaults 3 and 2 survive only where a branch leaves them untouched. For example, a
        // CS30A name keeps scaleType 3, and Yolanda-CS101 keeps realType 2.
        int scaleType = 3;
        int realType = 2;
        int typeOrdinal = 0;
        String deviceName = device.getName();
        LogUtil.log(String.format("绑定设备扫描中 地址是:%s 名称是:%s 强度为：%d", device.getAddress(), deviceName, rssi));
        if (deviceName == null) {
            // 从广播数据中取类型为 9 的字段作为设备名
            Frame frame = new FrameParser(scanRecord).findFrame((byte) 9);
            if (frame != null) {
                // If no type 9 field exists, the name stays null and the device is ignored by the
                // check below.
                deviceName = new String(frame.payload);
            }
            LogUtil.log("绑定设备扫描中 设备名为null，矫正后为:" + deviceName);
        }
        if (deviceName != null && (deviceName.startsWith("Yolanda") || deviceName.startsWith("CS"))) {
            // A null from hasBind means the address is not bound, and only then is the type
            // guessed from the name.
            YolandaDevice myDevice = bindFragment.hasBind(device.getAddress());
            String macAddress = device.getAddress();
            String remark = null;
            if (myDevice == null) {
                remark = "正在读取";
                // Exact names are tested before the prefix checks. The Yolanda-CS20 prefixes take
                // the model ordinal from UserApi.parseSuffixDigit on the full name.
                if ("Yolanda-CS30A".equals(deviceName) || "CS30A".equals(deviceName)) {
                    remark = "CS30A";
                    realType = -2;
                } else if ("CS30C".equals(deviceName)) {
                    remark = "CS30C";
                    scaleType = 7;
                    realType = -2;
                } else if (deviceName.startsWith("Yolanda-CS20E")) {
                    realType = 4;
                    typeOrdinal = UserApi.parseSuffixDigit(deviceName);
                    scaleType = -2;
                } else if (deviceName.startsWith("Yolanda-CS20F")) {
                    realType = 5;
                    typeOrdinal = UserApi.parseSuffixDigit(deviceName);
                    scaleType = -2;
                } else if (deviceName.startsWith("Yolanda-CS20G")) {
                    remark = "CS20G";
                    typeOrdinal = UserApi.parseSuffixDigit(deviceName);
                    scaleType = 6;
                    realType = -2;
                } else if (deviceName.equals("Yolanda-CS101")) {
                    remark = "CS10";
                    typeOrdinal = 1;
                    scaleType = -2;
                } else if (deviceName.equals("Yolanda-CS10C1")) {
                    typeOrdinal = 1;
                    realType = 1;
                    scaleType = -2;
                } else if (deviceName.startsWith("Yolanda-CS20H")) {
                    realType = 9;
                    remark = "CS20H";
                    typeOrdinal = UserApi.parseSuffixDigit(deviceName);
                    scaleType = 9;
                } else if (deviceName.startsWith("Yolanda-CS20I")) {
                    realType = 10;
                    remark = "CS20I";
                    typeOrdinal = UserApi.parseSuffixDigit(deviceName);
                    scaleType = 10;
                } else {
                    // Any other matching name keeps the placeholder remark and both types at -2.
                    // If the wave view accepts it, both the server request and a GATT read follow.
                    realType = -2;
                    scaleType = -2;
                }
                // A settled scaleType also becomes realType. So a CS30C scan ends with 7 and 7,
                // while Yolanda-CS20E keeps realType 4 with scaleType -2.
                if (scaleType != -2) {
                    realType = scaleType;
                }

                LogUtil.log("该设备没被绑定 初步判定 realType:" + realType + " scaleType:" + scaleType);
                // The wave view is touched only by the posted task, which runs on the main thread.
                ThreadUtils.runOnMainThread(new AddScannedDeviceTask(this, macAddress, remark, rssi, scaleType, realType, typeOrdinal, device));
            } else {
                // A blank stored remark falls back to the name MeasureHelper derives from the
                // stored scale type.
                if (StringUtils.isBlank(myDevice.getRemark())) {
                    remark = MeasureHelper.toScaleName(myDevice.getScaleType());
                } else {
                    remark = myDevice.getRemark();
                }
                ThreadUtils.runOnMainThread(new BoundDeviceTask(this, macAddress, myDevice, remark, rssi, device));
            }
        }
    }
}
