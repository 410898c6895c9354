/*
 * Static queries and updates on the local MeasuredData table through the FinalDb from DataAccess,
 * with where clauses built from concatenated values. Rows are matched by userServerId, by
 * serverId, where 0 marks a row the server has not yet acknowledged, and by the date column, whose
 * first ten characters are treated as the day. deleteByServerId and deleteOtherUsers also consult
 * CurrentMeasureData; deleteByServerId clears the current measurement and refetches the last
 * records through MeasureHelper when that measurement is deleted.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 主要用于对测量数据的增、删、查
 *
 */
public class MeasuredDataDao {

	/**
	 * 查询本地数据表中每个User的最近测量的数据节点
	 */
	public static List<MeasuredData> queryLatestPerUser() {
		// In SQLite, bare columns next to a single max() come from the row holding that maximum,
		// so weight and resistance belong to each user's latest row. Only users of type 0, 1 or 2
		// are included.
		List<DbModel> measuredList = DataAccess.getDb().findDbModelListBySQL(
				"select userServerId,max(date),weight,resistance from MeasuredData m ,User u "
						+ " where u.userType in (0,1,2) and m.userServerId = u.serverId group by userServerId");

		// No rows gives null rather than an empty list.
		if (measuredList != null && measuredList.size() > 0) {
			List<MeasuredData> measuredDataList = new ArrayList<MeasuredData>();
			for (DbModel m : measuredList) {
				// Only the user id, weight and resistance are filled in; the date is not copied.
				MeasuredData x = new MeasuredData();
				x.setUserServerId(m.getLong("userServerId"));
				x.setWeight(m.getDouble("weight"));
				x.setResistance(m.getInt("resistance"));
				measuredDataList.add(x);
			}
			return measuredDataList;
		} else {
			return null;
		}
	}

	/**
	 * 根据User的Id与日期查询该日期下User的所有Measure数据节点
	 */
	public static List<MeasuredData> queryByUserAndDay(long userServerId, String day) {
		// 转义单引号，避免拼接SQL被注入
		String safeDay = day == null ? null : day.replace("'", "''");
		// The day is compared with the first ten characters of the stored date, so it must be in
		// yyyy-MM-dd form; results come newest first.
		return DataAccess.getDb().findAllByWhere(MeasuredData.class,
				"userServerId = " + userServerId + " and "
						+ "substr(date,1,10) = '" + safeDay + "'", " date desc");
	}

	/**
	 * 根据数据的ServerId来删除数据，若删除的是当前测量数据则一并清除
	 */
	public static void deleteByServerId(long serverId) {
		// The local row is deleted first; the current measurement is cleared and the last records
		// refetched with RankSaver only when its server id matches.
		DataAccess.getDb().deleteByWhere(MeasuredData.class, "serverId = " + serverId);
		if (CurrentMeasureData.getCurrent() != null && CurrentMeasureData.getCurrent().getServerId() == serverId){
			CurrentMeasureData.setCurrent(null);
			MeasureHelper.fetchLastRecords(new RankSaver());
		}
	}

	/**
	 * 将测量数据保存至本地，若已存在serverId与date相同的数据，
	 * 则回填其ServerId并沿用其本地Id
	 */
	public static void saveOrMerge(MeasuredData data) {
		FinalDb db = DataAccess.getDb();
		long serverId = data.getServerId();
		String dateFormat = DateUtils.format2(data.getDate(), "yyyy-MM-dd HH:mm:ss");

		// Matches a row with the same server id, or an unsynced row with serverId 0, at the same
		// second, so a measurement saved locally and later fetched from the server is merged
		// instead of stored twice.
		List<MeasuredData> existList = db.findAllByWhere(MeasuredData.class,
				" (serverId = " + serverId + " or serverId = 0) and date = '" + dateFormat + "'");

		if (existList == null || existList.size() == 0) {
			// When nothing matches, the generated row id becomes the data's local id.
			data.setLocalId(DataAccess.saveAndGetId(data));
		} else {
			MeasuredData target = existList.get(0);
			// Only an unsynced match gets the server id written back; a match that already has one
			// is left unchanged, and the data still takes its local id.
			if (target.getServerId() == 0) {
				target.setServerId(data.getServerId());
				DataAccess.update2(target);	//将服务器的ServerId返回给本地
			}
			data.setLocalId(target.getLocalId());
		}
	}

	/**
	 * 查询数据节点中所有服务端还没有ServerId的测量节点
	 */
	public static List<MeasuredData> queryUnsynced() {
		// Returns newest first; the list is what still needs uploading.
		List<MeasuredData> data = DataAccess.getDb().findAllByWhere(MeasuredData.class,
				"serverId = " + 0, " date desc");
		return data;
	}

	/**
	 * 查询用户所有测量数据的日期列表（倒序）
	 */
	public static List<String> queryDaysByUser(long userServerId) {
		List<DbModel> recycleList = DataAccess.getDb()
				.findDbModelListBySQL("select dayStr from (select distinct substr(date,1,10) as dayStr from MeasuredData "
						+ "where userServerId = " + userServerId + ") order by dayStr desc");
		// Each day is a distinct yyyy-MM-dd prefix of this user's dates, newest first.
		List<String> days = new ArrayList<String>(recycleList.size());
		for (int i=0; i<recycleList.size(); i++) {
			DbModel m = recycleList.get(i);
			days.add(m.getString("dayStr"));
		}
		return days;
	}

	/**
	 * 删除该用户的测量数据，若当前测量数据属于该用户则保留它
	 */
	public static void deleteOtherUsers(long macUserId) {
		// Keeps the current measurement's local id when it belongs to this user; otherwise uses 0,
		// so the clause spares only a row whose id is 0.
		long reserveId = (CurrentMeasureData.getCurrent() != null)
				&& (CurrentMeasureData.getCurrent().getUserServerId() == macUserId) ? CurrentMeasureData.getCurrentLocalId() : 0;
		DataAccess.getDb().deleteByWhere(MeasuredData.class,
				" userServerId = " + macUserId + " and id != " + reserveId);
	}

	/**
	 * 根据服务器ID查询测量数据节点
	 */
	public static MeasuredData findByServerId(long serverId) {
		List<MeasuredData> list = DataAccess.getDb().findAllByWhere(MeasuredData.class,
				" serverId = " + serverId);
		if (list != null && list.size() != 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 根据userId查询测量的最新数据节点
	 */
	public static MeasuredData findLatestByUser(long userServerId) {
		List<MeasuredData> list = DataAccess.getDb()
				.findAllByWhere(MeasuredData.class, "userServerId = " + userServerId,
						" date desc limit 1");
		if (list == null || list.size() == 0) {
			return null;
		} else {
			return list.get(0);
		}
	}

	/**
	 * 根据userId查询测量的次新数据节点
	 */
	public static MeasuredData findSecondLatestByUser(long userServerId) {
		List<MeasuredData> list = DataAccess.getDb()
				.findAllByWhere(MeasuredData.class, "userServerId = " + userServerId,
						" date desc limit 2");
		// With fewer than two rows for the user there is no second latest, so null is returned.
		if (list == null || list.size() < 2) {
			return null;
		} else {
			return list.get(1);
		}
	}

}
