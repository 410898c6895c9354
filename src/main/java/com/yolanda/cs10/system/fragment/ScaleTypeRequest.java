/*
 * Handles the server reply to a scale type lookup by address. An error sets the wave view's web
 * status for that address to -1. A success corrects a stored device whose type is still -2, and
 * updates the wave view's type unless the device has a remark.
 */
package com.yolanda.cs10.system.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.StringUtils;

class ScaleTypeRequest extends Http {
    
    final BindDeviceFragment bindFragment;
    final String address;

    ScaleTypeRequest(BindDeviceFragment bindFragment, String address) {
        this.bindFragment = bindFragment;
        this.address = address;
    }

    @Override
    public void onError(int erroCode, String message) {
        LogUtil.log("请求型号失败");
        bindFragment.bleWaveView.setWebStatus(address, -1);
    }

    @Override
    public void onSuccess(JSONObject t) {
        String scaleStr = t.getString("scale_type");
        // A blank or missing scale_type becomes -2, while a non-numeric value makes parseInt
        // throw.
        int scalType = !StringUtils.isBlank(scaleStr) ? Integer.parseInt(scaleStr) : -2;
        LogUtil.log("服务器返回型号：" + address + " scalType:" + scalType + " str:" + scaleStr);
        YolandaDevice device = DataAccess.findDeviceByMac(address);
        if (device != null && device.getScaleType() == -2) {
            // With no server type, the stored realType is used instead. For example, a stored
            // device with realType 4 and type -2 ends up as 4.
            if (scalType == -2) {
                device.setScaleType(device.getRealType());
            } else {
                device.setScaleType(scalType);
            }
            LogUtil.log("服务器返回型号：" + address + "这个设备需要矫正型号");
            MeasureHelper.setCurrentDevice(device);
        }
        // A stored remark takes precedence, so the view gets the web type only for unstored
        // addresses or devices without a remark.
        if (device == null || StringUtils.isBlank(device.getRemark())) {
            bindFragment.bleWaveView.setWebScaleType(address, scalType);
        }
    }

}
