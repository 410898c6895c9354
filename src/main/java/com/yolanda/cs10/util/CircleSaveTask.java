/*
 * Saves a circle off the main thread as an upsert keyed by serverId: it inserts when no row
 * matches, and otherwise reuses the first match's localId and updates that row.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.model.Circle;

import java.util.List;

import net.tsz.afinal.FinalDb;

final class CircleSaveTask implements Runnable {
	final Circle circle;

	CircleSaveTask(Circle circle) {
		this.circle = circle;
	}

	@Override
	public void run() {
		FinalDb db = DataAccess.getDb();
		List<Circle> list = db.findAllByWhere(Circle.class, "serverId = " + circle.getServerId());
		if(list == null || list.size() == 0) {
			DataAccess.save2(circle);
		} else {
			Circle first = list.get(0);
			circle.setLocalId(first.getLocalId());
			db.update(circle);
		}
	}
}
