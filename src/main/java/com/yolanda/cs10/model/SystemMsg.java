/*
 * Plain record stored in the SystemMsg table, with no logic beyond storing and returning values.
 * Several fields (name, noticeFromId, noticeType, operateFlag, time, viewFlag) are public and also
 * have getters and setters, so a direct write and a setter call change the same value.
 */
package com.yolanda.cs10.model;

import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "SystemMsg")
public class SystemMsg {
	private String code;
	private String content;
	/**
	 * date and time are stored independently; nothing here converts one to the other or keeps them
	 * in step.
	 */
	private Date date;

	private String extra;

	/**
	 * finishOperateFlag and operateFlag are independent ints; setting one never changes the other.
	 */
	private int finishOperateFlag;

	/**
	 * localId is the column marked as the table id; serverId below is a separate value, and both
	 * stay 0 until set.
	 */
	@Id(column = "id")
	private long localId;

	public String name;

	public long noticeFromId;

	public int noticeType;

	public int operateFlag;

	private String operateType;

	private int relationId;

	private int roleType;

	private long serverId;

	private int status;

	public String time;

	private String type;

	private long userId;

	/**
	 * uuid, code, type and operateType are free strings; no format is checked when they are set,
	 * and they read null until set.
	 */
	private String uuid;

	/**
	 * viewFlag is public, so code can change it without going through setViewFlag.
	 */
	public int viewFlag;

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public Date getDate() {
		return date;
	}

	public String getExtra() {
		return extra;
	}

	public int getFinishOperateFlag() {
		return finishOperateFlag;
	}

	public long getLocalId() {
		return localId;
	}

	public String getName() {
		return name;
	}

	public long getNoticeFromId() {
		return noticeFromId;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public int getOperateFlag() {
		return operateFlag;
	}

	public String getOperateType() {
		return operateType;
	}

	public int getRelationId() {
		return relationId;
	}

	public int getRoleType() {
		return roleType;
	}

	public long getServerId() {
		return serverId;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public long getUserId() {
		return userId;
	}

	public String getUuid() {
		return uuid;
	}

	public int getViewFlag() {
		return viewFlag;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setFinishOperateFlag(int finishOperateFlag) {
		this.finishOperateFlag = finishOperateFlag;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNoticeFromId(long noticeFromId) {
		this.noticeFromId = noticeFromId;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public void setOperateFlag(int operateFlag) {
		this.operateFlag = operateFlag;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setRelationId(int relationId) {
		this.relationId = relationId;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setViewFlag(int viewFlag) {
		this.viewFlag = viewFlag;
	}

}
