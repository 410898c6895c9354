/*
 * Response handler for the delete-device request that DeviceSyncTask sends; on success it deletes
 * the local device row whose MAC matches the parent task's device.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.DataAccess;

/**
 * 如果服务器删除成功，就把本地的这一行删除
 */
class DeleteDeviceHandler extends Http {
	final DeviceSyncTask parent;
	DeleteDeviceHandler(DeviceSyncTask parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(JSONObject j) {
		DataAccess.deleteDeviceByMac(parent.device.getMac());
    }
}
