/*
 * Plain record of one permission entry stored in the UserPermission table; it is the element type
 * of User's permission list.
 */
package com.yolanda.cs10.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "UserPermission")
public class UserPermission {

	private long circleId;

	/**
	 * flag, mustCheck and permissionString are public yet also have getters and setters, so both
	 * paths reach the same field.
	 */
	public String flag;

	@Id(column = "id")
	private long localId;

	/**
	 * 权限开关
	 */
	public int mustCheck;

	/**
	 * 权限显示名称
	 */
	public String permissionString;

	/**
	 * selectFlag is a private int that defaults to 0; no method here ties it to mustCheck.
	 */
	private int selectFlag;

	public long getCircleId() {
		return circleId;
	}

	public String getFlag() {
		return flag;
	}

	public long getLocalId() {
		return localId;
	}

	public int getMustCheck() {
		return mustCheck;
	}

	public String getPermissionString() {
		return permissionString;
	}

	public int getSelectFlag() {
		return selectFlag;
	}

	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setMustCheck(int mustCheck) {
		this.mustCheck = mustCheck;
	}

	public void setPermissionString(String permissionString) {
		this.permissionString = permissionString;
	}

	public void setSelectFlag(int selectFlag) {
		this.selectFlag = selectFlag;
	}
}
