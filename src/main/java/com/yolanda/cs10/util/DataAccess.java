/*
 * Static helpers that read and write the app's SQLite database through FinalDb, opening the handle
 * again on each call through getDb. Rows are picked by where clauses built by string
 * concatenation, with string values passed through escapeSql. Status codes decide what callers
 * see: devices with deviceStatus -1 are left out of lookups, circles with status 4 split into
 * special ones (circleType 2) and normal ones, foods of type 2 are special while types 0 and 1 are
 * normal, and experts with status 1 are the followed ones. A food's nutrition items and materials
 * live in separate tables linked by foodId.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.model.FoodMaterial;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.YolandaDevice;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

@SuppressWarnings("unchecked")
public class DataAccess {
	
	public static FinalDb getDb() {
		return FinalDb.create(BaseApp.getInstance(), "yolanda2.0.db", false);
	}
	
	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example, a'b becomes a''b, and null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Expects a food row for localId. Its nutrition items and materials are then loaded by the
	 * food's localId.
	 */
	public static Food loadFood(long localId) {
		FinalDb db = getDb();
		Food food = db.findById(localId, Food.class);
		food.nutritionTable = db.findAllByWhere(FoodItem.class, " foodId = " + food.getLocalId());
		food.setFoodMaterials(db.findAllByWhere(FoodMaterial.class, " foodId = " + food.getLocalId()));
		return food;
	}
	
	/**
	 * Inserts obj and returns the id that FinalDb binds to it.
	 */
	public static long saveAndGetId(Object obj) {
		return getDb().saveBindId(obj);
	}
	
	/**
	 * Queues the upsert on a background thread, so the row may not be written yet when this
	 * returns.
	 */
	public static void saveCircleAsync(Circle circle) {
		ThreadUtils.runOnBackgroundThread(new CircleSaveTask(circle));
	}
	
	/**
	 * Upsert keyed by serverId. The first matching row's localId is copied onto the expert so
	 * update overwrites that row instead of adding a duplicate. Experts are saved when followed,
	 * and getExperts lists the followed ones by status 1.
	 */
	public static void saveExpert(Expert expert) {
		expert.setStatus(1);
		FinalDb db = getDb();
		List<Expert> list = db.findAllByWhere(Expert.class, "serverId = " + expert.getServerId());
		if(list == null || list.size() == 0) {
			save2(expert);
		} else {
			Expert first = list.get(0);
			expert.setLocalId(first.getLocalId());
			db.update(expert);
		}
	}
	
	/**
	 * Replaces a stored food and its children. The food row is updated by its localId, every
	 * FoodItem and FoodMaterial with that foodId is deleted, and then the current lists are
	 * inserted. Deleting first stops removed entries from lingering.
	 */
	public static void saveFood(Food food) {
		FinalDb db = getDb();
		
		db.update(food);
		
		db.deleteByWhere(FoodItem.class, " foodId = " + food.getLocalId());
		db.deleteByWhere(FoodMaterial.class, " foodId = " + food.getLocalId());
		
		if(food.getNutritionTable() != null) {
			for (int i = 0; i < food.getNutritionTable().size(); i++) {
				FoodItem foodItem = food.getNutritionTable().get(i);
				// Each child is relinked to the food and gets its newly generated localId written
				// back, so the in-memory lists match the stored rows.
				foodItem.setFoodId(food.getLocalId());
				long localId = db.saveBindId(foodItem);
				foodItem.setLocalId(localId);
			}
		}
		if(food.getFoodMaterials() != null) {
			for (int i = 0; i < food.getFoodMaterials().size(); i++) {
				FoodMaterial foodMaterial = food.getFoodMaterials().get(i);
				foodMaterial.setFoodId(food.getLocalId());
				long localId = db.saveBindId(foodMaterial);
				foodMaterial.setLocalId(localId);
			}
		}
		
	}
	
	public static void deleteDeviceByMac(String mac) {
		FinalDb db = getDb();
		// Removes every row with this mac, including rows with deviceStatus -1 that
		// findDeviceByMac ignores.
		db.deleteByWhere(YolandaDevice.class, " mac = '" + escapeSql(mac) + "'");
	}
	
	public static Circle findCircleByServerId(long id) {
		FinalDb db = getDb();
		// Returns the first row with this serverId, or null.
		List<Circle> list = db.findAllByWhere(Circle.class, " serverId = " + id);
		Circle c = null;
		if(list != null && list.size() > 0) {
			c = list.get(0);
		}
		return c;
	}
	
	public static YolandaDevice findDeviceByMac(String mac) {
		FinalDb db = getDb();
		// Skips devices whose deviceStatus is -1, and returns the first match or null.
		List<YolandaDevice> list = db.findAllByWhere(YolandaDevice.class, " deviceStatus <> -1 and mac = '" + escapeSql(mac) + "'");
		return list == null || list.size() == 0 ? null : list.get(0);
	}
	
	public static void deleteAllCircles() {
		FinalDb db = getDb();
		db.deleteAll(Circle.class);
	}
	
	public static void deleteCircle(Circle circle) {
		FinalDb db = getDb();
		db.deleteByWhere(Circle.class, " serverId  = " + circle.getServerId());
	}
	
	public static void save2(Object obj) {
		getDb().save(obj);
	}
	
	public static void deleteExpert(Expert expert) {
		FinalDb db = getDb();
		db.deleteByWhere(Expert.class, " serverId = " + expert.getServerId());
	}
	
	public static void deleteNormalCircles() {
		FinalDb db = getDb();
		// Uses the same filter as getNormalCircles, so special circles (circleType 2) are kept.
		db.deleteByWhere(Circle.class, " status = 4 and circleType <> 2 ");
	}
	
	public static void deleteCascade(Object obj) {
		FinalDb db = getDb();
		// For a user, its measured data rows are removed by userServerId before the user row
		// itself is deleted.
		if(obj instanceof User) {
			db.deleteByWhere(MeasuredData.class, "userServerId = " + ((User) obj).getServerId());
		}
		db.delete(obj);
	}
	
	public static void dropDb2() {
		FinalDb db = getDb();
		db.dropDb();
	}
	
	public static void update2(Object obj) {
		FinalDb db = getDb();
		db.update(obj);
	}
	
	public static List<YolandaDevice> getAllDevices() {
		FinalDb db = getDb();
		// Returns devices not marked -1, newest date first, with an empty list in place of a null
		// result.
		List<YolandaDevice> list = db.findAllByWhere(YolandaDevice.class, "deviceStatus != -1", "date desc");
		return list == null ? new ArrayList<YolandaDevice>() : list;
	}
	
	public static YolandaDevice getCurrentDevice() {
		// The stored current-device value is used as the mac to look up.
		String selectedDeviceType = AppPreferences.getCurrentDevice();
		
		YolandaDevice device = DataAccess.findDeviceByMac(selectedDeviceType);
		
		if(device != null) {
			// A found device is handed to MeasureHelper before it is returned. Null is returned
			// when no active device has that mac.
			MeasureHelper.saveDevice(device);
		}
		
		return device;
	}
	
	public static List<String> getAllDeviceMacs() {
		FinalDb db = getDb();
		// Makes sure the table exists before the raw select. The select has no status filter, so
		// it also returns devices marked -1, and the result is never null.
		db.checkTableExist(YolandaDevice.class);
		List<DbModel> list = db.findDbModelListBySQL("select mac from YolandaDevice");
		List<String> ret = null;
		if (list != null && list.size() > 0) {
			ret = new ArrayList<String>();
			for (DbModel dbModel : list) {
				ret.add(dbModel.getString("mac"));
			}
		} else {
			ret = new ArrayList<String>(0);
		}
		return ret;
	}
	
	public static List<Food> getNormalFoods() {
		FinalDb db = getDb();
		// Returns foods of type 0 or 1, most recently updated first, and never null.
		List<Food> list = db.findAllByWhere(Food.class, " type = 0 or type = 1", " updateDate desc");
		return list == null ? new ArrayList<Food>() : list;
	}
	
	public static List<Food> getSpecialFoods() {
		FinalDb db = getDb();
		List<Food> list = db.findAllByWhere(Food.class, " type = 2", " updateDate desc");
		return list == null ? new ArrayList<Food>() : list;
	}
	
	public static List<Expert> getExperts() {
		FinalDb db = getDb();
		// Unlike the food and device lists, this method and the circle and topic queries below
		// return FinalDb's result without a null guard.
		return db.findAllByWhere(Expert.class, " status = 1");
	}
	
	public static List<Circle> getNormalCircles() {
		FinalDb db = getDb();
		return db.findAllByWhere(Circle.class, " status = 4 and circleType <> 2");
	}
	
	public static List<Circle> getSpecialCircles() {
		FinalDb db = getDb();
		return db.findAllByWhere(Circle.class, " status = 4 and circleType = 2");
	}
	
	public static List<Topic> getTopics() {
		FinalDb db = getDb();
		return db.findAll(Topic.class);
	}
	
	public static Circle getPublicCircle() {
		// Runs getNormalCircles again on each loop check and each access. Returns the first normal
		// circle whose name equals the localized public_circle string, or null.
		for (int i = 0; i < getNormalCircles().size(); i++) {
			Circle c = getNormalCircles().get(i);
			if (c.getName().equals(BaseApp.getStringRes(R.string.public_circle)))
				return c;
		}
		return null;
	}
	
}
