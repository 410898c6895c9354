/*
 * Holds one body-composition measurement. It records who and when (user server id, date, scale mac
 * and type) and the personal inputs the client fills in (birthday, height, gender). It also holds
 * the readings: weight, BMI, BMR, fat, muscle, water, bone, protein, resistance, score, body
 * measurements and body shape. It is persisted as the MeasuredData table by afinal with localId as
 * the key column id, and also carries a serverId. Every field is private and reached through plain
 * getters and setters. calcAge is the one method that derives a value.
 */
package com.yolanda.cs10.model;

import com.yolanda.cs10.util.DateUtils;

import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

// 体成分
@Table(name = "MeasuredData")
public class MeasuredData {
	/**
	 * afinal primary key mapped to column id. It is separate from serverId, which holds the
	 * server-side id.
	 */
	@Id(column = "id")
	private long localId;
	private long serverId;

	private long userServerId;
	private Date birthday; // 客户端赋值
	private int height; // 客户端赋值
	private int gender; // 客户端赋值
	private String mac;
	private int scaleType; // 设备类型
	private Date date;
	private int userType; // 1:身高计算的用户,2:平衡用户,3:已计算的平衡用户
	/**
	 * Weight and most readings are doubles. Level and count-like values such as bodyage, visfat,
	 * resistance, waistline and hip are ints.
	 */
	private double weight;
	private double bmr;// 基础代谢量
	private double bmi;// BMI
	private int bodyage;// 身体年龄
	private double bodyfat; // 体脂率
	private double subfat; // 皮下脂肪
	private int visfat; // 内脏脂肪等级
	private double water; // 水分含量
	private double muscle; // 肌肉含量
	private double skeletalMuscle; // 骨骼肌含量
	private double bone; // 骨量
	private int resistance; // 阻抗
	private int resistance500; // 500阻抗
	private double protein; // 蛋白质
	private double score; // 分数
	private int waistline; // 腰围
	private int hip;// 臀围
	private double ffm;// 去脂体重
	/**
	 * The only field with a non-zero start value. A new record reports -1, meaning no body shape,
	 * until setBodyShapeType stores one of 0 to 3.
	 */
	private int bodyShapeType = -1; // 体型：-1，无体型；0，偏瘦型；1标准体型；2，偏胖型；3，肥胖型

	/**
	 * Returns the age in years by handing birthday to DateUtils.yearsAgo. birthday is filled on
	 * the client side and must be set before this call, because it is passed along unchecked.
	 */
	public int calcAge() {
		return DateUtils.yearsAgo(birthday);
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public double getBmi() {
		return bmi;
	}

	public void setBmi(double bmi) {
		this.bmi = bmi;
	}

	public double getBmr() {
		return bmr;
	}

	public void setBmr(double bmr) {
		this.bmr = bmr;
	}

	public int getBodyShapeType() {
		return bodyShapeType;
	}

	/**
	 * Stores any int as given. Nothing here limits it to -1 through 3.
	 */
	public void setBodyShapeType(int bodyShapeType) {
		this.bodyShapeType = bodyShapeType;
	}

	public int getBodyage() {
		return bodyage;
	}

	public void setBodyage(int bodyage) {
		this.bodyage = bodyage;
	}

	public double getBodyfat() {
		return bodyfat;
	}

	public void setBodyfat(double bodyfat) {
		this.bodyfat = bodyfat;
	}

	public double getBone() {
		return bone;
	}

	public void setBone(double bone) {
		this.bone = bone;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public double getFfm() {
		return ffm;
	}

	public void setFfm(double ffm) {
		this.ffm = ffm;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHip() {
		return hip;
	}

	public void setHip(int hip) {
		this.hip = hip;
	}

	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public double getMuscle() {
		return muscle;
	}

	public void setMuscle(double muscle) {
		this.muscle = muscle;
	}

	public double getProtein() {
		return protein;
	}

	public void setProtein(double protein) {
		this.protein = protein;
	}

	public int getResistance() {
		return resistance;
	}

	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

	public int getResistance500() {
		return resistance500;
	}

	public void setResistance500(int resistance500) {
		this.resistance500 = resistance500;
	}

	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public double getSkeletalMuscle() {
		return skeletalMuscle;
	}

	public void setSkeletalMuscle(double skeletalMuscle) {
		this.skeletalMuscle = skeletalMuscle;
	}

	public double getSubfat() {
		return subfat;
	}

	public void setSubfat(double subfat) {
		this.subfat = subfat;
	}

	public long getUserServerId() {
		return userServerId;
	}

	public void setUserServerId(long userServerId) {
		this.userServerId = userServerId;
	}

	public int getUserType() {
		return userType;
	}

	/**
	 * Stores userType as given. Nothing here checks it against the 1 to 3 values listed at the
	 * field.
	 */
	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getVisfat() {
		return visfat;
	}

	public void setVisfat(int visfat) {
		this.visfat = visfat;
	}

	public int getWaistline() {
		return waistline;
	}

	public void setWaistline(int waistline) {
		this.waistline = waistline;
	}

	public double getWater() {
		return water;
	}

	public void setWater(double water) {
		this.water = water;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
