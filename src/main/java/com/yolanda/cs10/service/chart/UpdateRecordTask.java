/*
 * Background job that overwrites an existing day's weight, BMI and, when nonzero, body-fat
 * records; a day with no stored record stays unchanged.
 */
package com.yolanda.cs10.service.chart;

import com.yolanda.cs10.model.MeasuredData;

class UpdateRecordTask implements Runnable {
	final ChartStore	owner;
	final MeasuredData	data;
	final long	time;

	UpdateRecordTask(ChartStore chartStore, long time, MeasuredData data) {
		this.owner = chartStore;
		this.time = time;
		this.data = data;
	}

	@Override
	public void run() {
		owner.updateRecord(MeasureType.WEIGHT, time, data.getWeight());
		owner.updateRecord(MeasureType.BMI, time, data.getBmi());

		if (data.getBodyfat() != 0) {
			owner.updateRecord(MeasureType.BODYFAT, time, data.getBodyfat());
		}
	}
}
