/*
 * Measure kinds; each key is the base name of its data file.
 */
package com.yolanda.cs10.service.chart;

public enum MeasureType {
	WEIGHT("weight"), BMI("bmi"), BODYFAT("bodyfat");
	
	private MeasureType(String key) {
		this.key = key;
	}
	
	String key;
	
	public String getKey() {
		return key;
	}
}
