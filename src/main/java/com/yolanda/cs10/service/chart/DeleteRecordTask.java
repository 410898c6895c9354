/*
 * Background job that removes one day's record from the weight and BMI files, and from the
 * body-fat file when the entry has nonzero body fat.
 */
package com.yolanda.cs10.service.chart;

import com.yolanda.cs10.model.MeasuredData;

class DeleteRecordTask implements Runnable {
	final ChartStore	owner;
	final MeasuredData	data;
	final long	time;

	DeleteRecordTask(ChartStore chartStore,
			long time, MeasuredData data) {
		this.owner = chartStore;
		this.time = time;
		this.data = data;
	}

	@Override
	public void run() {
		owner.deleteRecord(MeasureType.WEIGHT, time);
		owner.deleteRecord(MeasureType.BMI, time);

		if (data.getBodyfat() != 0) {
			owner.deleteRecord(MeasureType.BODYFAT, time);
		}

	}

}
