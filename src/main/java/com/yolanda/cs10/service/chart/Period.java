/*
 * Chart time spans, each carrying a lowercase text label.
 */
package com.yolanda.cs10.service.chart;

public enum Period {
	WEEK("week"), MONTH("month"), SEASON("season"), YEAR("year");
	private String label;

	private Period(String label) {
		this.label = label;
	}

}
