/*
 * An afinal table entity for one ingredient of a dish, tied to its dish by foodId, holding a name,
 * an amount and a unit; it has only plain getters and setters.
 */
package com.yolanda.cs10.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 菜肴原料，Food的子表，按foodId关联
 */
@Table(name = "FoodMaterial")
public class FoodMaterial {
	/**
	 * Holds the id of the owning Food row as a plain column.
	 */
	private long foodId;

	private String name;// 原料名称
	/**
	 * Stored as an int, so fractional amounts cannot be kept.
	 */
	private int value;// 原料用量 例如 100
	private String unit;// 用量单位 为空时按g

	/**
	 * afinal maps localId to the "id" column.
	 */
	@Id(column = "id")
	private long localId;

	public long getFoodId() {
		return foodId;
	}

	public void setFoodId(long foodId) {
		this.foodId = foodId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}
}
