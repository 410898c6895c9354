/*
 * Runnable that saves or merges the measurement of one child history point into the local table;
 * HistoryFetchHandler runs it on a background thread.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.service.view.HistoryPoint;

/**
 * 保存Child数据
 */
class ChildPointDataSaver implements Runnable {
	final HistoryPoint point;

	ChildPointDataSaver(HistoryPoint temp) {
		this.point = temp;
	}

	@Override
	public void run() {
		MeasuredDataDao.saveOrMerge(point.getData());
	}

}
