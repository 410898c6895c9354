/*
 * On a successful save-device response, copies scale_type and actual_scale_type into the parent
 * task's device, sets its status to 1 and updates its row. Because DeviceSyncTask sends requests
 * only for status 0 or -1, a device in status 1 is not sent again.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.DataAccess;

/**
 * 扫描到设备，并从服务器返回指定的Scale Type
 */
class SaveDeviceHandler extends Http {
	final DeviceSyncTask parent;
	SaveDeviceHandler(DeviceSyncTask deviceSyncTask) {
		super();
		this.parent = deviceSyncTask;
	}

	@Override
	public void onSuccess(JSONObject j) {
		//将服务器返回的值给ScaleType
		parent.device.setScaleType(j.getIntValue("scale_type"));
		//设置为realScaleType
		parent.device.setRealType(j.getIntValue("actual_scale_type"));
		//更新设备状态
		parent.device.setDeviceStatus(1);
		DataAccess.update2(parent.device);
	}
}
