/*
 * Plain holder for one plan goal row: a day index, a name, target and actual values, a subtitle
 * and a remark. They are filled through setters, and only the day index has a getter.
 */
package com.yolanda.cs10.service.plan;

public class PlanGoalItem {
	/**
	 * 计划日期
	 */
	private int dayIndex;
	
	public int getDayIndex() {
		return dayIndex;
	}

	/**
	 * 项目名称
	 */
	private String name;
	
	/**
	 * 目标值
	 */
	private double targetValue;
	
	/**
	 * 实际值
	 */
	private double actualValue;
	 
	public void setTargetValue(double targetValue) {
		this.targetValue = targetValue;
	}

	public void setDayIndex(int dayIndex) {
		this.dayIndex = dayIndex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setActualValue(double actualValue) {
		this.actualValue = actualValue;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 副标题
	 */
	private String subtitle;
	
	/**
	 * 备注
	 */
	private String remark;
	
	@Override
	public String toString(){
		// Shows only the name and the subtitle, separated by two spaces; a null field prints as
		// null.
		StringBuilder sb = new StringBuilder();
		sb.append(name).append("  ").append(subtitle);
		return sb.toString();		
	}
}
