/*
 * Callback interface through which the scale protocol handlers report connection events, live and
 * stored measurements and low battery, and from which they read the first weighing used for weight
 * differences.
 */
package com.yolanda.cs10.measure.ble;

import android.app.Activity;

import com.yolanda.cs10.measure.StorageData;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.YolandaDevice;

/**
 * 对设备的监听
 */
public interface DeviceListener {

	public void onConnected();

	public void onDisconnected();

	public void onReceiveData(MeasuredData data);

	/**
	 * Receives the handler's StorageData once its stored records are collected.
	 */
	public void onReceivedStoredStoredData(StorageData data);

	/**
	 * 开始与设备交互数据
	 */
	public void onBeginTransfer();

	public void onScanDevice(String mac);

	/**
	 * 电量不足
	 */
	public void onLowPower();

	public void onScanNoDevice();

	public Activity getActivity();

	/**
	 * 开始接收存储数据
	 */
	public void onBeginReceiveStorageData();

	/**
	 * 获取体重称的首次称量的体重
	 */
	public double getFirstWeight();

	/**
	 * 当前连接的设备发生改变
	 */
	public void onCurrentDeviceChange(YolandaDevice device);

	public void unBind();
}
