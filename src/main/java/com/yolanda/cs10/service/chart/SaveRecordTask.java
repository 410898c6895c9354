/*
 * Background job that writes one day's weight and BMI, plus body fat when nonzero, each through
 * saveRecord into its own file.
 */
package com.yolanda.cs10.service.chart;

import com.yolanda.cs10.model.MeasuredData;

class SaveRecordTask implements Runnable {
	final ChartStore owner;
	final MeasuredData data;
	final long time;
	
	SaveRecordTask(ChartStore chartStore, long time, MeasuredData data) {
		this.owner = chartStore;
		this.time = time;
		this.data = data;
	}

	@Override
	public void run() {
		owner.saveRecord(MeasureType.WEIGHT, time, data.getWeight());
		owner.saveRecord(MeasureType.BMI, time, data.getBmi());

		// A zero body-fat value is skipped, leaving that file unchanged.
		if (data.getBodyfat() != 0) {
			owner.saveRecord(MeasureType.BODYFAT, time,
					data.getBodyfat());
		}
	}
}
