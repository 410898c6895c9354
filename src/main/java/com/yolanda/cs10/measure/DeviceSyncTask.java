/*
 * Sends one device's binding state to the server and picks the request from its status. Status 0
 * posts a save request that SaveDeviceHandler handles, and status -1 puts a delete request that
 * DeleteDeviceHandler handles. Both handlers read the device back through this task's device
 * field.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.RequestParams;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.LogUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 根据设备状态向服务器保存或删除设备
 */
final class DeviceSyncTask implements Runnable {

	final YolandaDevice device;

	DeviceSyncTask(YolandaDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		// Any status other than 0 or -1, including the 1 that SaveDeviceHandler sets, sends no
		// request.
		if (device.getDeviceStatus() == 0) {
			LogUtil.log("发送绑定设备的请求 " + device.getMac() + " scaleType:" + device.getScaleType() + " realScaleType:" + device.getRealType()+",deviceCode:" + device.getDeviceCode());
			Http.post("v5/commons/save_device.json", RequestParams.buildDeviceParams(device), new SaveDeviceHandler(this));
		} else if (device.getDeviceStatus() == -1) {
			AjaxParams params = new AjaxParams();
			params.put("mac", device.getMac());
			Http.put("v5/commons/delete_device.json", params, new DeleteDeviceHandler(this));
		}
	}
}
