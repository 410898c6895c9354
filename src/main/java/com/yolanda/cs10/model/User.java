/*
 * Base user record stored in the User table, holding profile fields, body measures, goals and a
 * permission list; MemberGroup extends it. The only logic is calcAge and the null guard in
 * getChatId. Every other member stores or returns a field as is, so unset objects read null and
 * unset numbers read 0.
 */
package com.yolanda.cs10.model;

import com.yolanda.cs10.util.DateUtils;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "User")
public class User {

	private String accountName;

	private String avatar;

	private Date birthday;
	
	private String chatId;

	/**
	 * curGoalWeight, goal and rank are doubles; the setters store any value without range checks.
	 */
	private double curGoalWeight;

	private String email;

	private int gender;

	private double goal;

	private Date goalDate;

	private String groupFlag;

	private int height;

	private int hip;

	/**
	 * MemberGroup overrides getLocalId and setLocalId with its own field, so for a group those
	 * methods never read or write this private field.
	 */
	@Id(column = "id")
	private long localId;

	private String name;

	/**
	 * The list is stored and returned by reference, so a change made through one holder is seen by
	 * the other.
	 */
	private List<UserPermission> permissionList;

	private String phone;

	private double rank;

	private int relationFlag;

	private int roleType;

	/**
	 * serverId is separate from localId and stays 0 until set.
	 */
	private long serverId;

	private String sign;

	private int userType;

	private String username;

	private int waistline;

	/**
	 * Reads birthday through getBirthday, so a subclass that overrides that getter changes the
	 * age. The year count comes from DateUtils.yearsAgo, and a birthday that was never set is
	 * passed on as null.
	 */
	public int calcAge() {
		return DateUtils.yearsAgo(getBirthday());
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAvatar() {
		return avatar;
	}

	public Date getBirthday() {
		return birthday;
	}

	/**
	 * Maps a null chatId to an empty string, so this getter never returns null, unlike the other
	 * String getters here.
	 */
	public String getChatId() {
		return chatId == null ? "" : chatId;
	}
	
	public double getCurGoalWeight() {
		return curGoalWeight;
	}

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}

	public double getGoal() {
		return goal;
	}

	public Date getGoalDate() {
		return goalDate;
	}

	public String getGroupFlag() {
		return groupFlag;
	}

	public int getHeight() {
		return height;
	}

	public int getHip() {
		return hip;
	}

	public long getLocalId() {
		return localId;
	}

	public String getName() {
		return name;
	}

	public List<UserPermission> getPermissionList() {
		return permissionList;
	}

	public String getPhone() {
		return phone;
	}

	public double getRank() {
		return rank;
	}

	public int getRelationFlag() {
		return relationFlag;
	}

	public int getRoleType() {
		return roleType;
	}

	public long getServerId() {
		return serverId;
	}

	public String getSign() {
		return sign;
	}

	public int getUserType() {
		return userType;
	}

	public String getUsername() {
		return username;
	}

	public int getWaistline() {
		return waistline;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	
	public void setCurGoalWeight(double curGoalWeight) {
		this.curGoalWeight = curGoalWeight;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGoal(double goal) {
		this.goal = goal;
	}

	public void setGoalDate(Date goalDate) {
		this.goalDate = goalDate;
	}

	public void setGroupFlag(String groupFlag) {
		this.groupFlag = groupFlag;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setHip(int hip) {
		this.hip = hip;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPermissionList(List<UserPermission> permissionList) {
		this.permissionList = permissionList;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRank(double rank) {
		this.rank = rank;
	}

	public void setRelationFlag(int relationFlag) {
		this.relationFlag = relationFlag;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWaistline(int waistline) {
		this.waistline = waistline;
	}

}
