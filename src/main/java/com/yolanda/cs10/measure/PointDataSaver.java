/*
 * Runnable that saves or merges the main measurement of one history point into the local table;
 * HistoryFetchHandler runs it on a background thread.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.service.view.HistoryPoint;

/**
 * 保存Point数据
 */
class PointDataSaver implements Runnable {

	final HistoryPoint point;

	PointDataSaver(HistoryPoint point) {
		this.point = point;
	}

	@Override
    public void run() {
		MeasuredDataDao.saveOrMerge(point.getData());
	}

}
