/*
 * Holder for one task row: a title, a day label and its values as strings. PlanUtils.sumPlanValues
 * parses values[0] and values[1] as integers.
 */
package com.yolanda.cs10.service.plan;

public class PlanStepItem {
	/**
	 * 值列表
	 */
	private String[] values;
	
	/**
	 * 标题
	 */
	private String title;
	
	private String dayText;
	
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setValues(String[] values) {
		this.values = values;
	}

	public String[] getValues() {
		return values;
	}

	public String getTitle() {
		return title;
	}
	
	public void setDayText(String dayText) {
		this.dayText = dayText;
	}

	public String getDayText() {
		return dayText;
	}
}
