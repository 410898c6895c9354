/*
 * Holds one nutrient line or material of a food: name, amount and unit, per-serving and
 * calorie-share strings, a serial number and a health grade. It is persisted as the FoodItem table
 * with localId as the key mapped to column id. Most accessors are plain getters and setters.
 * nutritionId is the exception: it is assigned through a chaining method that returns this
 * instance.
 */
package com.yolanda.cs10.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 食物营养成分
 */
@Table(name = "FoodItem")
public class FoodItem {
	private long foodId;
	private int nutritionId;// 营养成分ID

	public String name;// 营养成份名称
	public String per_value;// 每份百分比
	public String cal_value;// 关系营养成分到卡路里的比重
	public long serialNumber;
	public float value;// 营养成份含量 例如糖含量是123g
	public String unit;// 营养成份单位 例如g
	public int healthGrade;
	public long serverId;

	/**
	 * afinal primary key mapped to column id. It is 0 on a new object and separate from serverId.
	 */
	@Id(column = "id")
	private long localId;

	public long getFoodId() {
		return foodId;
	}

	public void setFoodId(long foodId) {
		this.foodId = foodId;
	}

	public int getNutritionId() {
		return nutritionId;
	}

	/**
	 * Assigns the nutrient id and returns this same object, so calls can be chained. For example,
	 * new FoodItem().nutritionId(3) yields an item whose getNutritionId() is 3. This file has no
	 * setNutritionId.
	 */
	public FoodItem nutritionId(int nutritionId) {
		this.nutritionId = nutritionId;
		return this;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPer_value() {
		return per_value;
	}

	public void setPer_value(String per_value) {
		this.per_value = per_value;
	}

	public String getCal_value() {
		return cal_value;
	}

	public void setCal_value(String cal_value) {
		this.cal_value = cal_value;
	}

	public long getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getHealthGrade() {
		return healthGrade;
	}

	public void setHealthGrade(int healthGrade) {
		this.healthGrade = healthGrade;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}
}
