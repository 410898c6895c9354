/*
 * Plain record of one device stored in the YolandaDevice table, with a MAC string, several int
 * codes, a remark, a date and userServerId; it has only getters and setters.
 */
package com.yolanda.cs10.model;

import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "YolandaDevice")
public class YolandaDevice {

	private Date date;

	private int deviceCode;

	private int deviceStatus;

	@Id(column = "id")
	private long localId;

	/**
	 * mac is stored exactly as given; no format or case is checked or normalised.
	 */
	private String mac;

	private int realType;

	private String remark;

	private int scaleType;

	/**
	 * userServerId is a plain long kept apart from localId; nothing here links it to a User
	 * object, and it is 0 until set.
	 */
	private long userServerId;

	public Date getDate() {
		return date;
	}

	public int getDeviceCode() {
		return deviceCode;
	}

	public int getDeviceStatus() {
		return deviceStatus;
	}

	public long getLocalId() {
		return localId;
	}

	public String getMac() {
		return mac;
	}

	public int getRealType() {
		return realType;
	}

	public String getRemark() {
		return remark;
	}

	public int getScaleType() {
		return scaleType;
	}

	public long getUserServerId() {
		return userServerId;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDeviceCode(int deviceCode) {
		this.deviceCode = deviceCode;
	}

	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setRealType(int realType) {
		this.realType = realType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public void setUserServerId(long userServerId) {
		this.userServerId = userServerId;
	}

}
