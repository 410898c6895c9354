/*
 * Converts measurements between server JSON and upload parameters. fromJson builds a MeasuredData
 * from a server object and falls back to the current user's profile when the object has no profile
 * fields. toParamMap flattens a MeasuredData into the server's field names. The two build methods
 * wrap one or more such maps in a "measurements" list, serialize it as the "json" parameter, and
 * add access_token, openid and related keys from preferences when the current user is the default
 * local one.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 测量数据与JSON、请求参数之间的转换工具类
 */
public class MeasuredDataConverter {

	/**
	 * 根据服务器返回的结果生成MeasuredData结构
	 */
	public static MeasuredData fromJson(JSONObject json) {
		// Null input gives null, so ParsedMeasurementHandler passes null to its callback when the
		// response has no measurements object.
		if (json == null) {
			return null;
		}

		MeasuredData measuredData = new MeasuredData();

		measuredData.setServerId(json.getLongValue("data_id"));
		measuredData.setScore(json.getDouble("score"));
		measuredData.setDate(json.getDate("local_updated_at"));
		measuredData.setUserServerId(json.getLongValue("user_id"));
		measuredData.setWeight(json.getDouble("weight"));
		measuredData.setBodyfat(json.getDouble("bodyfat"));
		measuredData.setSubfat(json.getDouble("subfat"));
		double d = json.getDouble("visfat");
		// DecimalFormat with pattern "0" rounds visfat to a whole number using half-even rounding:
		// 7.6 gives 8, 2.5 gives 2 and 3.5 gives 4.
		DecimalFormat df = new DecimalFormat("0");
		measuredData.setVisfat(Integer.parseInt(df.format(d)));
		measuredData.setWater(json.getDouble("water"));
		measuredData.setBmr(json.getDouble("bmr"));
		measuredData.setBodyage(json.getInteger("bodyage"));
		measuredData.setMuscle(json.getDouble("muscle"));
		measuredData.setBone(json.getDouble("bone"));
		measuredData.setBmi(json.getDouble("bmi"));
		measuredData.setScaleType(json.getInteger("scale_type"));
		measuredData.setWaistline(json.getInteger("waistline"));
		measuredData.setHip(json.getInteger("hip"));
		measuredData.setResistance(json.getInteger("resistance"));
		// Optional fields are set only when their key is present; otherwise they keep the
		// MeasuredData defaults.
		if (json.containsKey("second_resistance")) {
			measuredData.setResistance500(json.getInteger("second_resistance"));
		}
		if (json.containsKey("protein")) {
			measuredData.setProtein(json.getDouble("protein"));
		}
		if (json.containsKey("body_shape")) {
			measuredData.setBodyShapeType(json.getInteger("body_shape"));
		}
		if (json.containsKey("fat_free_weight")) {
			measuredData.setFfm(json.getDouble("fat_free_weight"));
		}
		if (json.containsKey("sinew")) {
			measuredData.setSkeletalMuscle(json.getDouble("sinew"));
		}
		if (json.containsKey("mac")) {
			measuredData.setMac(json.getString("mac"));
		}

		// The presence of height is taken to mean that gender, birthday and category_type are
		// present too; getIntValue yields 0 for any of them that is missing.
		if (json.containsKey("height")) {
			measuredData.setHeight(json.getIntValue("height"));
			measuredData.setGender(json.getIntValue("gender"));
			measuredData.setBirthday(json.getDate("birthday"));
			measuredData.setUserType(json.getIntValue("category_type"));
		} else {
			measuredData.setHeight(CurrentUser.getHeight());
			measuredData.setGender(CurrentUser.getGender());
			measuredData.setBirthday(CurrentUser.getBirthday());
			// Current user type 3 maps to category 1, and any other type maps to 0.
			measuredData.setUserType(CurrentUser.getUserType()==3? 1: 0);
		}
		return measuredData;
	}

	/**
	 * 将measureData转换为ParamMap
	 */
	public static Map<String, Object> toParamMap(MeasuredData m) {
		// Every key is written unconditionally, including the optional ones fromJson may skip, so
		// each map has the same key set.
		Map<String, Object> p = new HashMap<String, Object>();

		p.put("bodyfat", m.getBodyfat());
		p.put("score", m.getScore());
		p.put("bmi", m.getBmi());
		p.put("bmr", m.getBmr());
		p.put("bodyage", m.getBodyage());
		p.put("bone", m.getBone());
		// The date is formatted to whole seconds, the same pattern saveOrMerge uses when it
		// matches rows by date.
		p.put("local_updated_at", DateUtils.format2(m.getDate(), "yyyy-MM-dd HH:mm:ss"));
		p.put("muscle", m.getMuscle());
		p.put("subfat", m.getSubfat());
		p.put("user_id", m.getUserServerId());
		p.put("weight_unit", "1");
		p.put("weight", m.getWeight());
		p.put("water", m.getWater());
		p.put("visfat", m.getVisfat());
		p.put("scale_type", m.getScaleType());

		// If the device found by this MAC has a nonzero code, the code is appended to the scale
		// name: name "S" with code 12 gives "S12". A missing device or code 0 leaves the name
		// unchanged.
		YolandaDevice yolandaDevice = DataAccess.findDeviceByMac(m.getMac());
		//秤名称后附加设备编码（若有）
		String scaleName = MeasureHelper.toScaleName(m.getScaleType());
		if (yolandaDevice != null && yolandaDevice.getDeviceCode() != 0) {
			scaleName += yolandaDevice.getDeviceCode();
		}

		p.put("scale_name", scaleName);
		p.put("height", m.getHeight());
		p.put("gender", m.getGender());
		p.put("birthday", DateUtils.formatDay(m.getBirthday()));
		p.put("category_type", m.getUserType());
		p.put("uuid", m.getLocalId());
		p.put("mac", m.getMac());
		p.put("waistline", m.getWaistline());
		p.put("hip", m.getHip());
		p.put("resistance", m.getResistance());
		p.put("second_resistance", m.getResistance500());
		p.put("protein", m.getProtein());
		p.put("body_shape", m.getBodyShapeType());
		p.put("fat_free_weight", m.getFfm());
		p.put("sinew", m.getSkeletalMuscle());
		return p;
	}


	/**
	 * Builds one map per list element, in list order; MeasuredListSyncHandler pairs response
	 * entries with list elements by that same index.
	 */
	public static AjaxParams buildUploadParams(List<MeasuredData> list) {
		AjaxParams params = new AjaxParams();
		// Credentials are added only for the default local user with a non-blank openid;
		// access_token is not checked here.
		if (CurrentUser.isDefaultLocal() && !StringUtils.isBlank(AppPreferences.getString("openid"))) {
			params.put("access_token", AppPreferences.getString("access_token"));
			params.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
			params.put("openid", AppPreferences.getString("openid"));
			params.put("pf", "qzone");
		}

		//整理上传数据
		List<Map<String, Object>> paramList = new ArrayList<Map<String, Object>>(list.size());
		for (int i=0; i<list.size(); i++) {
			MeasuredData x = list.get(i);
			paramList.add(toParamMap(x));
		}

		//put json
		Map<String, List<Map<String, Object>>> ready2Send = new HashMap<String, List<Map<String,Object>>>();
		ready2Send.put("measurements", paramList);
		params.put("json", JSON.toJSONString(ready2Send));

		return params;
	}


	/**
	 * Uses the same envelope as buildUploadParams with a one-element list, which is why the
	 * single-sync handlers read response entry 0.
	 */
	public static AjaxParams buildSingleParams(MeasuredData data) {
		AjaxParams params = new AjaxParams();
		// Unlike buildUploadParams, this also requires a non-blank access_token before adding
		// credentials.
		if (CurrentUser.isDefaultLocal() && !StringUtils.isBlank(AppPreferences.getString("openid"))
				&& !StringUtils.isBlank(AppPreferences.getString("access_token"))) {
			params.put("access_token", AppPreferences.getString("access_token"));
			params.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
			params.put("openid", AppPreferences.getString("openid"));
			params.put("pf", "qzone");
		}

		List<Map<String, Object>> paramList = new ArrayList<Map<String, Object>>();
		paramList.add(toParamMap(data));

		Map<String, List<Map<String, Object>>> ready2Send = new HashMap<String, List<Map<String,Object>>>();
		ready2Send.put("measurements", paramList);
		params.put("json", JSON.toJSONString(ready2Send));

		return params;
	}
}
