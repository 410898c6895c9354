/*
 * Stores app settings in two private SharedPreferences files opened by init, which must run before
 * any other method because both fields start null. Writes to the main file all go through one
 * lazily created Editor that is kept and reused. Some setters commit it at once; others only stage
 * values, which reach disk with the next commit by any caller. Writes to the second file use a
 * fresh editor per call, so they neither flush nor wait for staged values. Readers never touch the
 * editor, so a staged but uncommitted value is not yet visible to them.
 */
package com.yolanda.cs10.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.PathConstants;

/**
 * 配置类<br>
 * 使用前需调用{@link #init(Context)}方法进行初始化<br>
 * 所有方法均可直接调用 <br>
 * 所有取值方法都有默认值<br>
 * 语音包的选择和登录标记保存在单独的文件中，不受{@link #resetPreservingSettings()}的影响。<br>
 */
public class AppPreferences {

	/**
	 * Main file; resetPreservingSettings clears it and restores only six values, so anything else
	 * stored here is lost on reset.
	 */
	private static SharedPreferences prefs;

	/** 不会被清空的配置文件（语音包的选择、登录标记） */
	private static SharedPreferences noClearPrefs;

	// 缓存的编辑器，调用commitEdits()时提交
	private static Editor pendingEditor;

	/**
	 * 初始化配置文件
	 */
	public static void init(Context context) {
		// The file names locate the data on disk; renaming either one leaves earlier values
		// unread.
		prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
		noClearPrefs = context.getSharedPreferences("noClearSp", Context.MODE_PRIVATE);
	}

	/**
	 * Stages on the shared editor and commits synchronously; that commit also writes whatever
	 * earlier non-committing setters had staged.
	 */
	public static void putString2(String name, String value) {
		getEditor().putString(name, value);
		commitEdits();
	}

	/**
	 * Returns an empty string when the key is absent.
	 */
	public static String getString(String name) {
		return prefs.getString(name, "");
	}

	public static void putInt2(String name, int value) {
		getEditor().putInt(name, value);
		commitEdits();
	}

	/**
	 * Absent keys read as 0, so a stored 0 cannot be told apart from a missing key; getLong
	 * behaves the same.
	 */
	public static int getInt(String name) {
		return prefs.getInt(name, 0);
	}

	public static void putLong2(String name, long value) {
		getEditor().putLong(name, value);
		commitEdits();
	}

	public static long getLong(String name) {
		return prefs.getLong(name, 0);
	}

	public static void putBoolean2(String name, boolean value) {
		getEditor().putBoolean(name, value);
		commitEdits();
	}

	public static boolean getBoolean(String name) {
		return prefs.getBoolean(name, false);
	}

	/**
	 * Lets the caller pick the value returned for a missing key instead of false.
	 */
	public static boolean getBoolean(String name, boolean defaultValue) {
		return prefs.getBoolean(name, defaultValue);
	}

	/**
	 * Creates the editor on first use and then returns that same instance for every later write,
	 * which is why values staged by different setters are committed together; the lint suppression
	 * covers edit() being called without an immediate commit.
	 */
	@SuppressLint("CommitPrefEdits")
	private static Editor getEditor() {
		if (pendingEditor == null) {
			pendingEditor = prefs.edit();
		}
		return pendingEditor;
	}

	/**
	 * Throws only if no write has happened yet in this process, since the editor is never reset
	 * after creation; commit() writes synchronously on the calling thread, so a call from the main
	 * thread waits for the disk write.
	 */
	public static void commitEdits() {
		if (pendingEditor == null) {
			throw new RuntimeException("使用commit方法之前需要设置值");
		}
		pendingEditor.commit();
	}

	/**
	 * 保存心情日记开关标识
	 */
	public static void markDiaryFlag(long userId) {
		// The key carries the user id, e.g. userId 42 gives "diary_flag_42"; only true is ever
		// written, and the flag disappears only when resetPreservingSettings clears the file.
		getEditor().putBoolean("diary_flag_" + userId, true);
		commitEdits();
	}

	/**
	 * 查看心情日记开关标识是否打开
	 * @return boolean
	 */
	public static boolean isDiaryFlag(long userId) {
		return prefs.getBoolean("diary_flag_" + userId, false);
	}

	/**
	 * 保存闹铃状态
	 * @param index
	 * @param status
	 *            参数
	 * @return void
	 */
	public static void setClockStatus(int index, boolean status) {
		// Index 2 maps to "clock_status_2"; an index never saved reads as false.
		getEditor().putBoolean("clock_status_" + index, status);
		commitEdits();
	}

	/**
	 * 获取闹铃状态
	 * @param index
	 *            参数
	 * @return boolean
	 */
	public static boolean getClockStatus(int index) {
		return prefs.getBoolean("clock_status_" + index, false);
	}

	/**
	 * 保存闹铃时间
	 * @param clockIndex
	 * @param time
	 *            参数
	 * @return void
	 */
	public static void setClockTime(int clockIndex, String time) {
		// Only staged: the time is stored once some later call commits the shared editor, and
		// until then getClockTime still returns the old value or the default.
		getEditor().putString("clock_time_" + clockIndex, time);
	}

	/**
	 * 获取闹铃时间
	 * @param clockIndex
	 * @param defaultTime
	 * @return String
	 */
	public static String getClockTime(int clockIndex, String defaultTime) {
		// The caller's defaultTime is returned when no time was committed for this index.
		return prefs.getString("clock_time_" + clockIndex, defaultTime);
	}

	/**
	 * 清空，登录状态等信息保留
	 */
	public static void resetPreservingSettings() {
		// 保留用户名
		String username = getUsername();
		// 保留开关状态
		boolean pushSwitch = isSwitchState();
		// 保留主题颜色
		int color = BaseApp.getThemeColor();
		// 保留心情日记第一次提醒标识
		boolean flag = isDiaryFirstFlag();
		// 是否单位转换
		int unitType = getUnitTransformation();
		// 保留是否首页
		int homePage = getAppHomePage();

		// Android applies clear() before the puts in the same commit, so the six restored values
		// survive; any value staged earlier on this shared editor survives too, because it is
		// committed together with them. The second file is untouched, so voice choices and login
		// marks remain.
		Editor edit = getEditor();
		edit.clear();
		edit.putString("username", username);
		edit.putBoolean(PathConstants.firstUseFlag, pushSwitch);
		// The restored color comes from BaseApp.getThemeColor(), not from this file, so it
		// reflects what the app currently holds.
		edit.putInt("theme_color", color);
		edit.putBoolean("diary_first_flag", flag);
		edit.putInt("unit_transformation", unitType);
		edit.putInt("app_home_page", homePage);
		edit.commit();
	}

	/**
	 * 保存开关状态
	 * @param pushSwitch
	 *            参数
	 * @return void
	 */
	public static void setSwitchState(boolean pushSwitch) {
		// The switch state lives under PathConstants.firstUseFlag and reads as true until set.
		getEditor().putBoolean(PathConstants.firstUseFlag, pushSwitch);
		commitEdits();
	}

	/**
	 * 查询开关状态，默认为true
	 * @return boolean
	 */
	public static boolean isSwitchState() {
		return prefs.getBoolean(PathConstants.firstUseFlag, true);
	}

	/**
	 * 保存用户名
	 * @param username
	 *            参数
	 * @return void
	 */
	public static void setUsername(String username) {
		// Only staged; since getUsername reads the file, the login-mark key used by clearLoginMark
		// and hasLoginMark changes only after a commit.
		getEditor().putString("username", username);
	}

	/**
	 * 查询用户名
	 * @return String
	 */
	public static String getUsername() {
		return prefs.getString("username", "");
	}

	/**
	 * 保存sessionKey
	 * @param sessionKey
	 *            参数
	 * @return void
	 */
	public static void setSessionKey(String sessionKey) {
		getEditor().putString("session_key", sessionKey);
	}

	/**
	 * 查询sessionKey
	 * @return String
	 */
	public static String getSessionKey() {
		// Null, not an empty string, is returned when nothing is stored, so callers must check for
		// null.
		return prefs.getString("session_key", null);
	}

	/**
	 * 保存宝宝语音
	 * @param name
	 * @param res
	 *            参数
	 * @return void
	 */
	public static void saveVoiceBaby(String name, String res) {
		// Uses its own editor on the second file and commits it synchronously, leaving values
		// staged on the shared editor unwritten.
		SharedPreferences.Editor configEdit = noClearPrefs.edit();
		configEdit.putString("voice_baby_name", name);
		configEdit.putString("voice_baby_res", res);
		configEdit.commit();
	}

	/**
	 * 查询语音包的资源地址
	 * @return String
	 */
	public static String getVoiceBabyRes() {
		// Resource name returned when no baby voice was saved.
		return noClearPrefs.getString("voice_baby_res", "xi_xiao_yan_kai");
	}

	/**
	 * 查询语音包宝宝名称
	 * @return String
	 */
	public static String getVoiceBabyName() {
		// Unlike the other voice names, this has no fallback and returns null when unset.
		return noClearPrefs.getString("voice_baby_name", null);
	}

	/**
	 * 保存体重增加的语音
	 * @param name
	 * @param res
	 *            参数
	 * @return void
	 */
	public static void saveVoiceAdd(String name, String res) {
		// apply() puts name and resource into memory together, so readers see both at once even
		// before the file write finishes.
		SharedPreferences.Editor configEdit = noClearPrefs.edit();
		configEdit.putString("voice_add_name", name);
		configEdit.putString("voice_add_res", res);
		configEdit.apply();// 采用异步落入文件
	}

	/**
	 * 获取语音包体重增加的语音（默认百感交集）
	 * @return String
	 */
	public static String getVoiceAddRes() {
		return noClearPrefs.getString("voice_add_res", "bai_gan_jiao_ji");
	}

	/**
	 * 获取语音包体重增加的语音名字（默认百感交集）
	 * @return String
	 */
	public static String getVoiceAddName() {
		return noClearPrefs.getString("voice_add_name", "百感交集");
	}

	/**
	 * 保存体重减轻的语音
	 * @param name
	 * @param res
	 *            参数
	 * @return void
	 */
	public static void saveVoiceReduce(String name, String res) {
		Editor configEdit = noClearPrefs.edit();
		configEdit.putString("voice_reduce_res", res);
		configEdit.putString("voice_reduce_name", name);
		configEdit.apply();// 采用异步落入文件
	}

	/**
	 * 获取语音包体重减轻语音（默认百感交集）
	 * @return String
	 */
	public static String getVoiceReduceRes() {
		return noClearPrefs.getString("voice_reduce_res", "bai_gan_jiao_ji");
	}

	/**
	 * 获取语音包体重减轻的语音名字
	 * @return String
	 */
	public static String getVoiceReduceName() {
		return noClearPrefs.getString("voice_reduce_name", "百感交集");
	}

	/**
	 * 保存体重稳定的语音
	 * @param name
	 * @param path
	 *            参数
	 * @return void
	 */
	public static void saveVoiceSteady(String name, String path) {
		Editor configEdit = noClearPrefs.edit();
		configEdit.putString("voice_steady_name", name);
		configEdit.putString("voice_steady_res", path);
		configEdit.apply();// 采用异步落入文件
	}

	/**
	 * 获取语音包体重稳定语音（默认百感交集）
	 * @return String
	 */
	public static String getVoiceSteadyRes() {
		return noClearPrefs.getString("voice_steady_res", "bai_gan_jiao_ji");
	}

	/**
	 * 获取语音包体重稳定语音名字
	 * @return String
	 */
	public static String getVoiceSteadyName() {
		return noClearPrefs.getString("voice_steady_name", "百感交集");
	}

	/**
	 * 获取单位转换设置
	 * @return int
	 */
	public static int getUnitTransformation() {
		return prefs.getInt("unit_transformation", 0);
	}

    public static void setUnitTransformation(int value) {
        getEditor().putInt("unit_transformation", value);
    }
	/**
	 * 心情日记中第一次用户下次录入数据的时候弹窗提醒
	 * @param first
	 *            参数
	 * @return void
	 */
	public static void setDiaryFirstFlag(boolean first) {
		getEditor().putBoolean("diary_first_flag", first);
	}

	/**
	 * 获取心情日记中第一次用户下次录入数据的时候弹窗提醒是否第一次
	 * @return boolean 返回是否第一次，true为第一次，false为不是第一次
	 */
	public static boolean isDiaryFirstFlag() {
		return prefs.getBoolean("diary_first_flag", true);
	}

	/**
	 * 获取自定义体重稳定语音地址
	 * @return String
	 */
	public static String getCustomVoiceStable() {
		// Custom voice addresses and names live in the main file, so unlike the voice-package
		// choices they are lost on resetPreservingSettings.
		return prefs.getString("custom_voice_stable", "");
	}

	/**
	 * 存储自定义体重稳定语音地址
	 * @param customVoiceStable
	 * @param name
	 * @return void
	 */
	public static void saveCustomVoiceStable(String customVoiceStable, String name) {
		// Both getEditor() calls return the same editor, so address and name are staged together
		// and written by the next commit.
		getEditor().putString("custom_voice_stable", customVoiceStable);
		getEditor().putString("custom_voice_name_stable", name);
	}

	/**
	 * 获取自定义体重稳定语音名字
	 * @return String
	 */
	public static String getCustomVoiceStableName() {
		return prefs.getString("custom_voice_name_stable", "");
	}

	/**
	 * 获取自定义体重减少语音地址
	 * @return String
	 */
	public static String getCustomVoiceReduce() {
		return prefs.getString("custom_voice_reduce", "");
	}

	/**
	 * 存储自定义体重减少语音地址
	 * @param customVoiceReduce
	 * @param name
	 * @return void
	 */
	public static void saveCustomVoiceReduce(String customVoiceReduce, String name) {
		getEditor().putString("custom_voice_reduce", customVoiceReduce);
		getEditor().putString("custom_voice_name_reduce", name);
	}

	/**
	 * 获取自定义体重减少语音名字
	 * @return String
	 */
	public static String getCustomVoiceReduceName() {
		return prefs.getString("custom_voice_name_reduce", "");
	}

	/**
	 * 获取自定义体重增加语音地址
	 * @return String
	 */
	public static String getCustomVoiceAdd() {
		return prefs.getString("custom_voice_add", "");
	}

	/**
	 * 存储自定义体重增加语音地址
	 * @param customVoiceAdd
	 * @param name
	 * @return void
	 */
	public static void saveCustomVoiceAdd(String customVoiceAdd, String name) {
		getEditor().putString("custom_voice_add", customVoiceAdd);
		getEditor().putString("custom_voice_name_add", name);
	}

	/**
	 * 获取自定义体重增加语音名字
	 * @return String
	 */
	public static String getCustomVoiceAddName() {
		return prefs.getString("custom_voice_name_add", "");
	}

	/**
	 * 获取是否是手动同步
	 * @return boolean
	 */
	public static boolean isManualSynState() {
		// Reads as true until a value is committed.
		return prefs.getBoolean("manual_syn_state", true);
	}

	/**
	 * 设置手动同步
	 * @param stete
	 * @return void
	 */
	public static void setManualSynState(boolean stete) {
		getEditor().putBoolean("manual_syn_state", stete);
	}

	/**
	 * 获取自定义身体反馈语音名字
	 * @return String
	 */
	public static String getCustomVoiceBodyName() {
		return prefs.getString("custom_voice_name_body", "");
	}

	/**
	 * 保存自定义身体反馈语音地址
	 * @param customVoiceBody
	 * @param name
	 * @return void
	 */
	public static void saveCustomBodyVoice(String customVoiceBody, String name) {
		getEditor().putString("custom_body_voice", customVoiceBody);
		getEditor().putString("custom_voice_name_body", name);
	}

	/**
	 * 获取自定义身体反馈语音地址
	 * @return String
	 */
	public static String getCustomBodyVoice() {
		return prefs.getString("custom_body_voice", "");
	}

	/**
	 * 保存宝宝身体尺码信息
	 * @param clothSize
	 *            上衣尺码
	 * @param trouserSize
	 *            裤子尺码
	 * @param shoesSize
	 *            鞋子尺码 参数
	 * @return void
	 */
	public static void saveBabyBodySizes(float clothSize, float trouserSize, float shoesSize) {
		// Keys end with the current user id, read afresh on every call, e.g. user 7 gives
		// "baby_cloth_7"; the getters read the id again, so they return sizes for whoever is
		// current at read time, or 0.
		getEditor().putFloat("baby_cloth_" + CurrentUser.getCurrentUserId(), clothSize);
		getEditor().putFloat("baby_trousers_" + CurrentUser.getCurrentUserId(), trouserSize);
		getEditor().putFloat("baby_shoes_" + CurrentUser.getCurrentUserId(), shoesSize);
	}

	public static float getBabyCloth() {
		return prefs.getFloat("baby_cloth_" + CurrentUser.getCurrentUserId(), 0);
	}

	public static float getBabyTrousers() {
		return prefs.getFloat("baby_trousers_" + CurrentUser.getCurrentUserId(), 0);
	}

	public static float getBabyShoes() {
		return prefs.getFloat("baby_shoes_" + CurrentUser.getCurrentUserId(), 0);
	}

	/**
	 * 设置是否接受消息
	 * @param receive
	 */
	public static void setReceivePushMsg(int receive) {
		getEditor().putInt("recevie_push_msg", receive);
		commitEdits();
	}

	public static int getReceivePushMsg() {
		// Returns -1 when nothing was stored, so callers can tell "never set" from any stored
		// value other than -1.
		return prefs.getInt("recevie_push_msg", -1);
	}

	/**
	 * 保存分数
	 * @param mScore
	 *            参数
	 * @return void
	 */
	public static void setSelfCircleCompareScore(int mScore, long userId) {
		// No separator before the id: userId 7 gives "self_circle_compare_score7"; the measure and
		// kick counts below use the same pattern.
		getEditor().putInt("self_circle_compare_score" + userId, mScore);
		commitEdits();
	}

	/**
	 * 获取分数，默认为0
	 */
	public static int getSelfCircleCompareScore(long userId) {
		return prefs.getInt("self_circle_compare_score" + userId, 0);
	}

	/**
	 * 保存测量值
	 * @param mMeasure
	 *            参数
	 * @return void
	 */
	public static void setSelfCircleCompareMeasure(int mMeasure, long userId) {
		getEditor().putInt("self_circle_compare_measure" + userId, mMeasure);
		commitEdits();
	}

	/**
	 * 获取测量值，默认为0
	 */
	public static int getSelfCircleCompareMeasure(long userId) {
		return prefs.getInt("self_circle_compare_measure" + userId, 0);
	}

	/**
	 * 保存被踢次数
	 * @param gotKicked
	 *            参数
	 * @return void
	 */
	public static void setSelfCircleCompareGotKicked(int gotKicked, long userId) {
		getEditor().putInt("self_circle_compare_got_kicked" + userId, gotKicked);
		commitEdits();
	}

	/**
	 * 获取被踢次数，默认为0
	 */
	public static int getSelfCircleCompareGotKicked(long userId) {
		return prefs.getInt("self_circle_compare_got_kicked" + userId, 0);
	}

	/**
	 * 获取选择的主题颜色
	 * @return int 主题颜色
	 */
	public static int getThemeColor(int defaultValue) {
		// The default is supplied by the caller.
		int themeColor = prefs.getInt("theme_color", defaultValue);
		return themeColor;
	}

	/**
	 * 设置选择的主题颜色
	 * @param color
	 * @return void
	 */
	public static void setThemeColor(int color) {
		// Only staged until the shared editor is next committed.
		getEditor().putInt("theme_color", color);
	}

	/**
	 * 设置节日图片的路径
	 * @param path
	 * @return void
	 */
	public static void setHolidayImagePath(String path) {
		getEditor().putString("holiday_image_path", path);
	}

	/**
	 * 存储节日图片的开始日期和结束日期
	 * @param startDate
	 * @param endDate
	 * @return void
	 */
	public static void saveHolidayDates(String startDate, String endDate) {
		// Start and end dates are staged on the same editor, so one later commit writes both.
		getEditor().putString("holiday_start_date", startDate);
		getEditor().putString("holiday_end_date", endDate);

	}

	/**
	 * 获取节日图片的开始日期
	 * @return String
	 */
	public static String getHolidayStartDate() {
		return prefs.getString("holiday_start_date", "");
	}

	/**
	 * 获取节日图片的结束日期
	 * @return String
	 */
	public static String getHolidayEndDate() {
		return prefs.getString("holiday_end_date", "");
	}

	/**
	 * 获取节日图片的路径
	 * @return String
	 */
	public static String getHolidayImagePath() {
		return prefs.getString("holiday_image_path", "");
	}

	/**
	 * 设置首页标识
	 * @param pageFlag
	 */
	public static void setAppHomePage(int pageFlag) {
		// Committed at once, and one of the six values kept by resetPreservingSettings.
		getEditor().putInt("app_home_page", pageFlag);
		commitEdits();
	}

	public static int getAppHomePage() {
		return prefs.getInt("app_home_page", 0);
	}

	/**
	 * 是否第一次进入圈子主页面
	 * @param isFirst
	 */
	public static void setFirstEnterCircleMainActivity(boolean isFirst) {
		getEditor().putBoolean("first_enter_circle_main_activity", isFirst);
		commitEdits();
	}

	public static boolean isFirstEnterCircleMainActivity() {
		// Reads as false when never set, the same as an explicit false.
		return prefs.getBoolean("first_enter_circle_main_activity", false);
	}

	/**
	 * 设置是否需要设备提示
	 * @param need
	 */
	public static void setNeedDeviceTip(boolean need) {
		getEditor().putBoolean("need_device_tip", need);
		commitEdits();
	}

	public static boolean isNeedDeviceTip() {
		// Reads as true when never set.
		return prefs.getBoolean("need_device_tip", true);
	}

	/**
	 * 标记当前设备
	 * @param deviceFlag
	 */
	public static void setCurrentDevice(String deviceFlag) {
		getEditor().putString("current_device", deviceFlag);
		commitEdits();
	}

	public static String getCurrentDevice() {
		return prefs.getString("current_device", "");
	}

	/**
	 * Only true is ever written; the flag goes back to false only when the file is cleared.
	 */
	public static void saveUserListFlag() {
		getEditor().putBoolean("user_list_flag", true);
		commitEdits();
	}


	public static boolean isUserListFlag() {
		return prefs.getBoolean("user_list_flag", false);
	}


	/**
	 * Only staged; getLockPwd returns null, not an empty string, while nothing is committed.
	 */
	public static void setLockPwd(String pwd) {
		getEditor().putString("lock_pwd", pwd);
	}

	/**
	 * 查询密码
	 */
	public static String getLockPwd() {
		return prefs.getString("lock_pwd", null);
	}

	public static void setLockFlag(boolean lockFlag) {
		getEditor().putBoolean("lock_flag", lockFlag);
	}

	/**
	 * 密保锁标识
	 */
	public static boolean isLockFlag() {
		return prefs.getBoolean("lock_flag", false);
	}

	/**
	 * 登录标识
	 */
	public static void setLoginFlag(boolean loginFlag) {
		// Only staged; it is kept in the main file, so resetPreservingSettings clears it, unlike
		// the per-user login marks.
		getEditor().putBoolean("login_flag", loginFlag);
	}

	public static boolean isLoginFlag() {
		return prefs.getBoolean("login_flag", false);
	}

	/**
	 * 清除当前用户的登录标记
	 */
	public static void clearLoginMark() {
		// The key is built from the committed username, e.g. "u1" gives "login_mark_u1", and is
		// written to the second file with a synchronous commit.
		SharedPreferences.Editor editor = noClearPrefs.edit();
		editor.putBoolean("login_mark_" + getUsername(), false);
		editor.commit();
	}

	public static boolean hasLoginMark() {
		// Defaults to true, so a user whose mark was never cleared counts as marked.
		boolean login_mark = noClearPrefs.getBoolean("login_mark_" + getUsername(), true);
		return login_mark;
	}

	/** 设置新版本标识 */
	public static void setNewVersion(boolean newVersion) {
		// Committed at once; RevisionCheckHttp sets it when an update is not shown as a dialog.
		getEditor().putBoolean("new_version", newVersion);
		commitEdits();
	}

	public static boolean isNewVersion() {
		return prefs.getBoolean("new_version", false);
	}

	public static String getChatUsername() {
		return prefs.getString("chat_username", "");
	}

	public static String getChatPassword() {
		return prefs.getString("chat_password", "");
	}

	/**
	 * Both values are staged first, so the single commit writes them together.
	 */
	public static void saveChatCredentials(String username, String password) {
		getEditor().putString("chat_username", username);
		getEditor().putString("chat_password", password);
		commitEdits();
	}

	public static boolean isChatLoggedIn() {
		return prefs.getBoolean("chat_login_flag", false);
	}

	public static void markChatLoggedIn() {
		getEditor().putBoolean("chat_login_flag", true);
		commitEdits();
	}

	/** 保存节日图片下载状态 */
	public static void setHolidayImageDownloadStatus(int status) {
		getEditor().putInt("holiday_image_download_status", status);
		commitEdits();
	}

	/** 记录今天的日期为最后使用计划的日期 */
	public static void saveLastUsePlanDate() {
		// 获取今天的日期
		String today = DateUtils.todayString();
		// The date string comes from DateUtils.todayString() and is committed at once; no reader
		// for this key is defined here.
		getEditor().putString("last_use_plan_date", today);
		commitEdits();
	}

	public static int getHolidayImageDownloadStatus() {
		return prefs.getInt("holiday_image_download_status", 0);
	}
}
