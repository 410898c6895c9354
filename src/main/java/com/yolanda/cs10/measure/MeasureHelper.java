/*
 * Static helpers for the measure feature: scale type and name mapping, body-composition
 * calculation, day history lookup, and HTTP calls to the measurement endpoints, whose responses go
 * to handler classes. Stored scale records go through dispatchStored and assignSingleUsers, which
 * save the records with a single candidate user and send the rest to a dialog; syncStored then
 * uploads unsynced data. Most network calls read CurrentUser or CurrentMeasureData, so those must
 * be set first.
 */
package com.yolanda.cs10.measure;

import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.calc.BmiReportBuilder;
import com.yolanda.cs10.common.calc.BodyAgeCalc;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.common.calc.BodyShapeCalc;
import com.yolanda.cs10.common.calc.LeanMassCalc;
import com.yolanda.cs10.common.calc.MeasuredDataCalc;
import com.yolanda.cs10.measure.fragemnt.StorageDataDispatchDialog;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.service.view.HistoryPoint;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class MeasureHelper {

	/**
	 * 将设备类型转换成内部类型编号
	 */
	public static int toInternalScaleType(int type) {
		// Maps a device type (the scaleTypeFromName values plus 0, -1 and -2) to an internal code.
		// Several types share a code: 3, 7 and -1 all give 1, and any unlisted value, for example
		// 8, gives 3.
		switch (type) {
		case 1:
			return 4;
		case 0:
		case -2:
			return 2;
		case 2:
			return 5;
		case 3:
		case 7 :
		case -1:
			return 1;
		case 4:
		case 9:    
			return 6;
		case 5:
		case 10:
			return 7;
		case 6:
			return 8;
		default:
			return 3;
		}
	}

	/**
	 * 扫描到设备的时候的设备名称转换成类型
	 */
	public static int scaleTypeFromName(String scaleName) {

		// Matching is exact and case-sensitive; an unknown name, or null, gives 0, the same value
		// that toInternalScaleType maps to 2.
		int type = 0;
		if ("Yolanda-CS10C".equals(scaleName)) {
			type = 1;
		} else if ("Yolanda-CS10".equals(scaleName)) {
			type = 2;
		} else if ("Yolanda-CS30A".equals(scaleName)) {
			type = 3;
		} else if ("Yolanda-CS20E".equals(scaleName)) {
			type = 4;
		} else if ("Yolanda-CS20F".equals(scaleName)) {
			type = 5;
		} else if ("Yolanda-CS20G".equals(scaleName)) {
			type = 6;
		} else if ("Yolanda-CS20H".equals(scaleName)) {
			type = 9;
		} else if ("Yolanda-CS20I".equals(scaleName)) {
			type = 10;
		} else if ("CS30C".equals(scaleName)){
			type = 7;
		}

		return type;
	}

	/**
	 * 同步测量数据，入口
	 */
	public static Http synchronize(ActivityHost activity, RateListener listener) {
		// Uploads whatever CurrentMeasureData holds right now, and passes that same object with
		// the listener to SingleSyncHandler.
		MeasuredData data = CurrentMeasureData.getCurrent();
		AjaxParams params = MeasuredDataConverter.buildSingleParams(data);
		return Http.post("v5/measurements/synchronize.json", params, new SingleSyncHandler(activity, data, listener).setAsync());
	}

	/**
	 * 获取最新的测量数据
	 */
	public static Http fetchLast(RateListener listener) {
		AjaxParams httpParams = new AjaxParams();
		// Requests only the current user's latest measurement. RankHttpCallback saves it and turns
		// the returned counts into a rate.
		httpParams.put("last", "1");
		httpParams.put("user_id", String.valueOf(CurrentUser.getCurrentUserId()));
		return Http.get("v5/measurements.json", httpParams, new RankHttpCallback(listener));
	}

	/**
	 * 测量数据的计算
	 * 
	 * @param user
	 * @param data
	 *            测量数据
	 * @param firstWeight
	 *            用户每天的第一次体重
	 */
	public static MeasuredData calculate(User user, MeasuredData data,double firstWeight) {
		// 设置默认属性
		BodyMetrics.copyUserInfo(user, data);
		// BMI is set for every user type, before the type branch below.
		data.setBmi(BmiReportBuilder.calcBmi(data.getWeight(), user.getHeight()));

		MeasuredDataCalc calc = new MeasuredDataCalc();
		// The calculator is given the values as they are now, before anything below overwrites
		// weight or other fields.
		calc.init(
				user.getHeight(), user.calcAge(),
				user.getGender(),
				user.getWaistline(),
				user.getHip(),
				data.getWeight(),
				data.getResistance(),
				data.getResistance500(),
				data.getScaleType());

		// For user type 3 the weight becomes the distance from the first weight; for example 62.4
		// against a first weight of 60.1 gives 2.3 before rounding. No body composition is
		// computed.
		if (user.getUserType() == 3) {// 体重取与第一次体重之差的绝对值
			data.setWeight(NumberUtil.round(Math.abs(data.getWeight() - firstWeight)));
		} else if (data.getResistance() != 0) {
			data.setBodyfat(NumberUtil.round(calc.getBodyfat()));

			data.setWater(NumberUtil.round(calc.getWater()));
			// BMR is rounded first and then divided by 10.
			data.setBmr(NumberUtil.round(calc.getBmr()) / 10d);

			// 体重或电阻异常时，体脂率取默认值5
			if (data.getWeight() < 25) {
				data.setBodyfat(5);
			}
			if (data.getResistance() < 100 || data.getResistance() > 1000) {
				data.setBodyfat(5);
			}
			if (data.getResistance500() < 100 || data.getResistance500() > 1000) {
				data.setBodyfat(5);
			}

			data.setSubfat(NumberUtil.round(calc.getSubfat()));

			int visfat = calc.getVisfat();

			if (visfat <= 0) {
				visfat = 1;
			}

			if (visfat > 30) {
				visfat = 30;
			}

			data.setVisfat(visfat);// 内脏脂肪限制在1到30之间

			data.setMuscle(NumberUtil.round(calc.getMuscle()));

			data.setBone(NumberUtil.round(calc.getBone()) * 10);

			data.setProtein(NumberUtil.round(calc.getEgg()));

			data.setFfm(NumberUtil.round(calc.getLbm()));

			// Score and body age are written only when isValidResult accepts the data, and that
			// check depends on the body fat fixed above. Shape type and skeletal muscle are
			// written either way.
			if (isValidResult(data)) {
				data.setScore(BodyMetrics.overallScore(data));
				data.setBodyage(BodyAgeCalc.calcBodyAge(data));
			}
			data.setBodyShapeType(BodyShapeCalc.findShapeIndex(data));

			data.setSkeletalMuscle(LeanMassCalc.calcLeanMass(data));

		}
		// Returns the same object it was given, after changing it in place.
		return data;
	}

	/**
	 * 同步离线数据
	 */
	public static void syncPending() {
		syncStored(null);
	}

	/**
	 * 填充当天的历史记录点
	 * 
	 * @param point
	 */
	public static void fillHistory(long userId, HistoryPoint point) {
		// Both fields are reset first, so a day with no records leaves the point empty. The first
		// record returned becomes the point's data, and the others become child points in DAO
		// order.
		point.setData(null);
		point.setChilds(null);

		List<MeasuredData> timess = MeasuredDataDao.queryByUserAndDay(userId, point.getDateLongText());
		if (timess != null && timess.size() > 0) {
			point.setData(timess.get(0));
			// Removing the first item changes the list the DAO returned, so only the rest is
			// turned into children.
			timess.remove(0);
			if (timess.size() > 0) {

				List<HistoryPoint> childs = new ArrayList<HistoryPoint>();
				for (int i = 0; i < timess.size(); i++) {
					childs.add(new HistoryPoint(timess.get(i)));
				}
				point.setChilds(childs);
			}
		}
	}

	/**
	 * 从json中获取MeasuredData并保存
	 *  
	 * @param json
	 */
	static void saveFromJson(JSONObject json) {

		// The measurement is saved and made current only when the response has a measurements
		// object and a current user exists; otherwise nothing changes.
		JSONObject measuredDataJson = json.getJSONObject("measurements");

		if (measuredDataJson != null && CurrentUser.getCurrentUser() != null) {
			MeasuredData data = MeasuredDataConverter.fromJson(measuredDataJson);
			MeasuredDataDao.saveOrMerge(data);
			CurrentMeasureData.setCurrent(data);
		}
	}

	/**
	 * 删除历史测量记录
	 * 
	 * @param activity
	 * @param id
	 *            measuementId
	 * @param callback
	 *            此处返回的JSONObject
	 */
	public static void deleteHistory(ActivityHost activity, long id, SimpleCallback callback) {
		// Only sends the delete request and forwards the response to callback; this method does
		// not touch local data.
		AjaxParams params = new AjaxParams();
		params.put("user_id", CurrentUser.getCurrentUserId());
		params.put("measurement_id", id);
		Http.put("v5/measurements/delete_history.json", params, new CallbackForwardHandler(activity, callback));
	}

	/**
	 * 对当前测量数据进行手动同步
	 * 
	 * @param activity
	 * @param user
	 * @param syncStatus
	 *            同步状态
	 * @param listener
	 */
	public static void manualSync(ActivityHost activity, User user, int syncStatus, RateListener listener) {
		// The measurement comes from CurrentMeasureData while the profile fields come from the
		// user argument, and syncStatus is sent as synchronous_status.
		MeasuredData data = CurrentMeasureData.getCurrent();
		AjaxParams params = MeasuredDataConverter.buildSingleParams(data);
		params.put("user_id", user.getServerId());
		params.put("birthday", DateUtils.formatDay(user.getBirthday()));
		params.put("height", user.getHeight());
		params.put("waistline", user.getWaistline());
		params.put("hip", user.getHip());
		params.put("gender", user.getGender());
		params.put("synchronous_status", syncStatus);

		Http.post("v5/measurements/manual_synchronize.json", params, new SyncAndBackHandler(activity, data, listener, activity));
	}

	/**
	 * 同步到QQ
	 * 
	 * @param activity
	 * @param token
	 *            openid
	 * @param secret
	 *            access_token
	 * @param callback
	 *            同步完成回调
	 */
	public static void syncQq(ActivityHost activity, String token, String secret, SimpleCallback callback) {
		// token is sent as openid and secret as access_token, and the user id comes from the login
		// user, not from the current user.
		AjaxParams params = new AjaxParams();
		params.put("user_id", CurrentUser.getLoginUser().getServerId());
		params.put("openid", token);
		params.put("access_token", secret);
		params.put("oauth_consumer_key", "YOUR_QQ_APP_ID");

		Http.post("v5/measurements/synchronize_qq.json", params, new QqSyncHttpCallback(activity, callback));
	}

	/**
	 * 获取历史记录的列表
	 * 
	 * @param callback
	 */
	public static void fetchHistories(ActivityHost activity, Date date, long userid, SimpleCallback<List<HistoryPoint>> callback) {

		// The date is sent in day format, and the user id also goes to HistoryFetchHandler, which
		// builds the list for callback.
		AjaxParams params = new AjaxParams();
		params.put("current_date", DateUtils.formatDay(date));
		params.put("user_id", userid);

		Http.get("v5/measurements/histories.json", params, new HistoryFetchHandler(activity, userid, callback));
	}

	/**
	 * 同步离线数据
	 * 
	 * @param callback
	 *            同步完毕回调
	 */
	public static void syncStored(SimpleCallback callback) {
		// When there are no unsynced records it returns without a request and without calling
		// callback; otherwise every unsynced record goes in one upload.
		List<MeasuredData> datas = MeasuredDataDao.queryUnsynced();

		if (datas != null && datas.size() > 0) {
			AjaxParams params = MeasuredDataConverter.buildUploadParams(datas);
			Http.post("v5/measurements/synchronize.json", params, new MeasuredListSyncHandler(120, datas, callback));
		}

	}

	/**
	 * 保存并上传给定的测量数据（如分配给某个用户的数据）
	 * 
	 * @param datas
	 *            未保存的数据先存入本地，上传成功后回填serverId
	 * @param callback
	 *            上传完毕回调
	 */
	public static void syncList(List<MeasuredData> datas, SimpleCallback callback) {
		// A record whose local id is 0 is saved first so that it has an id before upload; records
		// that already have an id are not written again here.
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getLocalId() == 0) {
				datas.get(i).setLocalId(DataAccess.saveAndGetId(datas.get(i)));
			}
		}
		AjaxParams params = MeasuredDataConverter.buildUploadParams(datas);
		Http.post("v5/measurements/synchronize.json", params, new MeasuredListSyncHandler(120, datas, callback));
	}

	public static void dispatchStored(MeasureBaseFragment fragment, StorageData storageData) {

		// A null or unmatched batch only shows a toast, and onDispatchFinish is not called on that
		// path.
		if (storageData != null && storageData.matched) {
			// Records with a single candidate user are saved and removed first. If nothing
			// remains, the dispatch finishes at once; otherwise the dialog handles the rest.
			assignSingleUsers(storageData);

			if (storageData.records.size() == 0) {
				ToastUtils.showToast("数据已经被智能分配");
				fragment.onDispatchFinish();
			} else {
				StorageDataDispatchDialog dialog = new StorageDataDispatchDialog(fragment);
				dialog.setStorageData(storageData);
				dialog.initData();
				dialog.show();
			}
		} else {
			ToastUtils.showToast("没有匹配到合适的用户");
		}

	}

	/**
	 * 智能分配没有歧义的离线记录
	 */
	public static void assignSingleUsers(StorageData data) {
		// Matched records are collected and removed after the loop, because removing inside the
		// for-each would throw ConcurrentModificationException. For example, records with 1, 2 and
		// 1 candidate users leave only the middle one.
		List<MeasureRecord> assigned = new ArrayList<MeasureRecord>();
		for (MeasureRecord record : data.records) {
			if (record.users != null && record.users.size() == 1) {
				// match returns null when no matcher is set or when the matcher finds nothing, and
				// the result goes to save2 as it is.
				MeasuredData measuredData = data.match(record.users.get(0), record);
				DataAccess.save2(measuredData);
				assigned.add(record);
			}
		}

		data.records.removeAll(assigned);

		if (assigned.size() > 0) {
			// 若有自动分配的历史存储。立即同步
			syncPending();
		}
	}

	/**
	 * 设置当前设备
	 * 
	 * @param device
	 *            指定的device
	 */
	public static void setCurrentDevice(YolandaDevice device) {
		// Updates the local device record, then hands the device to saveDevice.
		DataAccess.update2(device);
		saveDevice(device);
	}

	public static boolean isScaleDevice(BluetoothDevice device) {
		// Only the name prefix is checked. A null device or a null name is rejected, and any name
		// with either prefix passes, even one that scaleTypeFromName maps to 0.
		if (device == null || device.getName() == null) {
			return false;
		}
		String name = device.getName();
		return name.startsWith("Yolanda") || name.startsWith("CS");
	}

	// 检查算法结果是否可信
	public static boolean isValidResult(MeasuredData data) {
		// Scale type 3 needs both waistline and hip. For ages over 10, body fat must lie strictly
		// between 5 and 75, so the fallback value 5 set in calculate always fails. Ages 10 and
		// under skip this check.
		if (data.getScaleType() == 3 && (data.getWaistline() == 0 || data.getHip() == 0)) {
			// 腰臀的判断
			return false;
		}
		if (data.calcAge() > 10 && !(data.getBodyfat() > 5 && data.getBodyfat() < 75)) {
			return false;
		}
		return true;
	}

	/**
	 * 将设备类型转换成设备名称
	 */
	public static String toScaleName(int type) {
		// Type 8 and every unlisted type give the same default name as the initial value.
		String name = "yolanda";
		switch (type) {
		case 0:
			name = "CS20A";
			break;
		case 1:
			name = "CS10C";
			break;
		case 2:
			name = "CS10";
			break;
		case 3:
			name = "CS30A";
			break;
		case 4:
			name = "CS20E";
			break;
		case 5:
			name = "CS20F";
			break;
		case 6:
			name = "CS20G";
			break;
		case 7:
			name = "CS30C";
			break;
		case 9:
			name = "CS20H";
			break;
		case 10:
			name = "CS20I";
			break;
		default:
			name = "yolanda";
			break;
		}

		return name;
	}

	/**
	 * 保存或更新当前设备
	 * 
	 * @param device
	 */
	public static void saveDevice(final YolandaDevice device) {
		// The work is done by DeviceSyncTask, which runs through ThreadUtils.runOnMainThread.
		ThreadUtils.runOnMainThread(new DeviceSyncTask(device));
	}

	/**
	 * 从服务器抓取单个数据
	 * 
	 */
	public static void fetchSingle(ActivityHost activity, long measurementId, SimpleCallback<MeasuredData> callback) {
		AjaxParams params = new AjaxParams();
		params.put("measurement_id", measurementId);
		// Sent with PUT, like deleteHistory, and the response goes to ParsedMeasurementHandler for
		// callback.
		Http.put("v5/measurements/single.json", params, new ParsedMeasurementHandler(activity, callback));
	}

	/**
	 * 获取最新的测量数据
	 */
	public static void fetchLastRecords(RateListener listener) {
		// Sends the same request as fetchLast, but the response goes to RateResultHandler and no
		// Http object is returned.
		AjaxParams params = new AjaxParams();
		params.put("last", "1");
		params.put("user_id", String.valueOf(CurrentUser.getCurrentUserId()));
		Http.get("v5/measurements.json", params, new RateResultHandler(20, listener));

	}

	/**
	 * 判断用户是否大于10岁
	 * @param data
	 * @return
	 */
	public static boolean isOverTen(MeasuredData data) {
		// Strictly over 10, the same age limit that isValidResult uses.
		return data.calcAge() > 10;
	}

	/**
	 * 判断用户是否成年
	 * @param data
	 * @return
	 */
	public static boolean isAdult(MeasuredData data) {
		return data.calcAge() >= 18;

	}

	/**
	 * 判断是否填写了腰围和臀围
	 * @param data
	 * @return
	 */
	public static boolean hasWaistAndHip(MeasuredData data) {
		return data.getWaistline() != 0 && data.getHip() != 0;
	}

	/**
	 * Compares the internal code from toInternalScaleType: 6, 7 or 8, which come from device types
	 * 4, 9, 5, 10 and 6.
	 */
	public static boolean isTypeGroupE(MeasuredData data) {
		return getScaleTypeCode(data) == 6 || getScaleTypeCode(data) == 7
				|| getScaleTypeCode(data) == 8;
	}

	/**
	 * Internal codes 4, 5 or 8, which come from device types 1, 2 and 6.
	 */
	public static boolean isTypeGroupF(MeasuredData data) {
		return getScaleTypeCode(data) == 4 || getScaleTypeCode(data) == 5
				|| getScaleTypeCode(data) == 8;
	}

	/**
	 * Covers every internal code except 1, so it is false only for device types 3, 7 and -1.
	 */
	public static boolean needsManualCheck(MeasuredData data) {
		return getScaleTypeCode(data) == 5 || getScaleTypeCode(data) == 3
				|| getScaleTypeCode(data) == 4 || isTypeGroupE(data) || getScaleTypeCode(data) == 2;
	}

	public static int getScaleTypeCode(MeasuredData data) {
		return MeasureHelper.toInternalScaleType(data.getScaleType());
	}

}
