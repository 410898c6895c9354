/*
 * Static queries and writes for User rows in the local FinalDb database obtained from DataAccess.
 * Rows are matched either by local id or by serverId; saveUser uses serverId to decide between
 * update and insert, and local id 1 is read as the current user.
 */
package com.yolanda.cs10.user;

import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DataAccess;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class UserDao {

	/**
	 * The current user is the row with local id 1.
	 */
	public static User getCurrentUser() {
		return getUserById(1);
	}

	public static User getUserById(long userId) {
		return DataAccess.getDb().findById(userId, User.class);
	}

	public static void saveUser(User u) {
		FinalDb mgr = DataAccess.getDb();
		List<User> list = mgr.findAllByWhere(User.class,
				"serverId = " + u.getServerId());
		// An existing row with the same serverId is updated in place after its localId is copied
		// onto u; otherwise u is inserted and given the id that the insert returns.
		if (list != null && list.size() != 0) {
			User userLocal = (User) list.get(0);
			u.setLocalId(userLocal.getLocalId()); // 确定更新哪条数据
			mgr.update(u);
		} else {
			u.setLocalId(DataAccess.saveAndGetId(u));
		}
	}

	public static List<User> getAllUsers() {
		return DataAccess.getDb().findAll(User.class);
	}

	/**
	 * Returns the name of every user whose serverId differs from currentId, in a list sized to the
	 * query result.
	 */
	public static List<String> getOtherUserNames(long currentId) {
		List<DbModel> list = DataAccess.getDb().findDbModelListBySQL(
				"select name from  User where serverId != " + currentId);
		List<String> otherUserNames = new ArrayList<String>(list.size());
		for (DbModel m : list) {
			otherUserNames.add(m.getString("name"));
		}
		return otherUserNames;
	}

	public static User getUserByServerId(long userId) {
		List<User> list = DataAccess.getDb().findAllByWhere(User.class,
				" serverId = " + userId);
		if (list != null && list.size() != 0) {
			return list.get(0);
		}
		return null;
	}

	public static List<User> getNonTypeFiveUsers() {
		return DataAccess.getDb().findAllByWhere(User.class, "userType <> 5");
	}

	public static String getUserNameById(long id) {
		User u = getUserByServerId(id);
		return u == null ? null : u.getName();
	}

	public static List<User> getTypeFiveUsers() {
		return DataAccess.getDb().findAllByWhere(User.class, "userType = 5");
	}

	public static List<User> getUsersOfTypeOneOrFive() {
		return DataAccess.getDb().findAllByWhere(User.class,
				"userType = 1 or userType = 5");
	}

	public static List<User> getUsersOfTypesZeroToTwo() {
		return DataAccess.getDb().findAllByWhere(User.class,
				"userType in (0,1,2)");
	}

	/**
	 * Deletes every row except local id 1, the row that getCurrentUser reads.
	 */
	public static void deleteOtherUsers() {
		DataAccess.getDb().deleteByWhere(User.class, " id <> 1");
	}
}
