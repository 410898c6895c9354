/*
 * Screen for writing a new diary entry: tapping the finger view opens the editor, the operation
 * bar toggles the mood and weather pickers, data association and upload, and the right-hand button
 * saves. Picker choices are kept as zero-based indices in moodType and weatherType. The
 * association and upload flags set from the bar decide what saveDiary records and whether it
 * uploads or only stores locally. On a first visit a two-step guide overlay is shown and the
 * weather lookup waits until it is dismissed; otherwise the GPS state is checked at once, and a
 * location fix starts a WeatherTask whose result sets the weather icon. The diary list must be
 * supplied through setDiarys before saving.
 */
package com.yolanda.cs10.service.diary.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.guide.GuideItem;
import com.yolanda.cs10.common.guide.GuideLoader;
import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.service.diary.DiaryHelper;
import com.yolanda.cs10.service.diary.WeatherListener;
import com.yolanda.cs10.service.diary.WeatherTask;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.LocationHelper;
import com.yolanda.cs10.util.CurrentLocationListener;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.view.DiaryEditText;
import com.yolanda.cs10.service.diary.view.DiaryEditText.OnDiaryEditTextListener;
import com.yolanda.cs10.service.diary.view.DiaryView;
import com.yolanda.cs10.service.diary.view.DiaryView.MoodDiarygetExpressionlistener;
import com.yolanda.cs10.service.diary.view.InputLinearLayout;
import com.yolanda.cs10.service.diary.view.InputLinearLayout.KeyboardListener;
import com.yolanda.cs10.service.diary.view.OperationView;
import com.yolanda.cs10.service.diary.view.OperationView.OperationGetObjectListener;
import com.yolanda.cs10.service.diary.view.WeatherView;
import com.yolanda.cs10.service.diary.view.WeatherView.WeatherDiarygetExpressionlistener;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 写日记页面
 * 
 */
public class AddDiaryFragment extends BaseFragment implements CurrentLocationListener,
		OnDiaryEditTextListener, MoodDiarygetExpressionlistener,
		KeyboardListener, OperationGetObjectListener,
		WeatherDiarygetExpressionlistener, WeatherListener {

	/************************************************** 控件分割 *************************************************************/

	@ViewInject(id = R.id.l_diarymain)
	View mainView;

	@ViewInject(id = R.id.writeDiaryEd)
	DiaryEditText writeDiaryEd;// 填写日记的

	@ViewInject(click = "onClickFingerView", id = R.id.fingerView)
	// 小手指动画界面
	ImageView fingerView;

	@ViewInject(id = R.id.diaryView)
	DiaryView diaryView; // 心情表情界面

	@ViewInject(id = R.id.weatherView)
	WeatherView weatherView; // 天气表情界面

	@ViewInject(id = R.id.writeOperationView)
	OperationView writeOperationView;// 进行一些操作的界面

	@ViewInject(id = R.id.inputLayout)
	InputLinearLayout inputLayout;

	@ViewInject(click = "onClickGuideAssociatedShow", id = R.id.l_guideAssociated)
	View guideAssociated;// 关联引导界面

	@ViewInject(id = R.id.guidAssociatedIv)
	ImageView guideAssociatedIv;// 引导关联imageview

	@ViewInject(id = R.id.guidUploadIv)
	ImageView guideUploadIv;// 引导上传imageview

	@ViewInject(id = R.id.l_alph)
	View l_alph; // 透明背景imageView

	@ViewInject(click = "onClickguideUploadShow", id = R.id.l_guideupLoad)
	View guideUpload;// 引导上传引导界面

	private InputMethodManager imm;
	/**
	 * Draft entry created when the finger view is tapped; onRightClick refuses to save while it is
	 * still null, and saveDiary replaces it with the entry it saves.
	 */
	private Diary diary;
	/**
	 * Zero-based weather index; saveDiary stores it plus one, so index 0 is recorded as weather
	 * type 1.
	 */
	private int weatherType = 0;

	/**
	 * Zero-based mood index, stored plus one in the same way as weatherType.
	 */
	private int moodType = 0;
	private List<Diary> diarys;// 用户的日记信息
	/**
	 * Set from the upload toggle; true makes saveDiary hand the entry to DiaryHelper.createDiary
	 * instead of finishing locally.
	 */
	private boolean upLoadDiaryType;// 是否要上传的标志
	/**
	 * Becomes true only after operationSaveLocationAndDelete has passed its checks; it makes
	 * saveDiary attach the current measurement's server id.
	 */
	private boolean isAssociated;
	/**
	 * Cleared on the first location fix, so the fetching-weather toast appears once per fragment
	 * instance.
	 */
	private boolean isToast = true;// 是否弹出获取天气信息的提示
	private LocationManager locationManager;// 系统定位服务
	String content = "";
	private WeatherTask weatherTask;// 获取天气信息的异步任务
	private ImageView[] ivs;
	private LocationHelper mLocation;// 手机地理位置
	/**
	 * Set just before saveDiary calls goBack, so goBack skips the unsaved-content dialog.
	 */
	boolean savedFlag;
	private List<GuideItem> guideData;// 引导图的位置数据

	public AddDiaryFragment() {
	}

	/**
	 * 设置日记输入框的光标样式
	 */
	private void initCurSorEdit() {
		writeDiaryEd.setCursorVisible(true);
		// Reflection on a private TextView cursor field; if the field is missing or inaccessible,
		// the exception is only printed and the default cursor remains.
		try {
			Field mCursorDrawableRes = TextView.class
					.getDeclaredField("mCursorDrawableRes");
			mCursorDrawableRes.setAccessible(true);
			mCursorDrawableRes.set(writeDiaryEd, R.drawable.et_cursor_bg); // 通过反射设置光标图片
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断GPS是否已开启
	 */
	private boolean isGpsEnable() {
		// Also stores the LocationManager in its field as a side effect.
		locationManager = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		boolean gpsEnable = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gpsEnable;
	}

	/**
	 * 保存当前日记内容
	 * @param content 日记的内容</br>
	 * 
	 */
	final void saveDiary(String content) {
		// The fresh entry is built from the current picker indices, the user id, the trimmed
		// content and the truncated current date; historyDataId is set only when association is
		// enabled.
		diary = new Diary();
		diary.setMoodType(moodType + 1);
		diary.setWeatherType(weatherType + 1);
		diary.setUserServerId(CurrentUser.getCurrentUserId());
		diary.setContent(content);
		diary.setDate(DateUtils.nowTruncated());
		// isAssociated becomes true only after operationSaveLocationAndDelete found a current
		// measurement.
		if (isAssociated)
			diary.setHistoryDataId(CurrentMeasureData.getCurrent()
					.getServerId());

		// The entry goes to the front of the shared list, keeping it newest first, and the whole
		// list is then saved locally for the current user; setDiarys must have been called,
		// because a null list fails here.
		diarys.add(0, diary);
		// 保存日记到本地
		DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);

		// On the upload path control passes to DiaryHelper.createDiary with an UploadCallback;
		// this method neither sets savedFlag nor navigates on that path.
		if (upLoadDiaryType) {
			// 上传日记到服务器
			DiaryHelper.createDiary(getBaseActivity(), diary,
					new UploadCallback(this), diarys);
		} else {
			// On the local-only path, arriving from a DeviceListener screen switches the main tab
			// to 0; otherwise the edit screen opens with the same list.
			if (lastFragment instanceof DeviceListener)
				getMainActivity().setTabIndex(0);
			else
				// 重新初始化编辑界面
				gotoEditDiaryFragment();
			// Must come before goBack, which would otherwise show the exit dialog for the
			// still-filled editor.
			savedFlag = true;
			goBack();
			ToastUtils.showToast("\u65e5\u8bb0\u4fdd\u5b58\u6210\u529f");
		}

	}

	/**
	 * 设置写日记界面属性
	 */
	private void setEditTextAtr() {
		// 多行显示光标居上
		writeDiaryEd.setVisibility(View.VISIBLE);
		writeDiaryEd.requestFocus();
		// Makes the input multi-line, top-aligned and wrapping instead of a single horizontally
		// scrolling line.
		writeDiaryEd.setGravity(Gravity.TOP);
		writeDiaryEd.setSingleLine(false);
		writeDiaryEd.setHorizontallyScrolling(false);
	}

	/**
	 * 关闭表情界面
	 */
	public void closeMoodAndWeather() {
		// 关闭心情表盘界面
		if (diaryView.isShown()) {
			diaryView.setVisibility(View.GONE);
		}
		// 关闭天气表盘界面
		if (weatherView.isShown()) {
			weatherView.setVisibility(View.GONE);
		}
	}

	@Override
	public String getBackString() {
		return "   ";
	}

	@Override
	public String getCaption() {
		// 当前日期及星期
		return DateUtils.format2(new Date(), "M\u6708d\u65e5 ")
				+ DateUtils.weekdayName(new Date());
	}

	@Override
	public float getCaptionTextSize() {
		return 18.0f;
	}

	@Override
	public int getResId() {
		return R.layout.write_mood;
	}

	@Override
	public String getRightText() {
		return "\u4fdd\u5b58";
	}

	/**
	 * 返回事件，保证日记的内容不丢失，还没有保存的日记进行提示
	 */
	@Override
	public boolean goBack() {
		hideInput();
		// Only an unsaved, visible, non-empty editor triggers the confirmation dialog; returning
		// true then marks the back action as handled while the dialog decides.
		if (!savedFlag && writeDiaryEd.isShown()
				&& !TextUtils.isEmpty(writeDiaryEd.getText().toString()))
			DialogFactory.showCustomDialog(getActivity(),
					new ExitConfirmListener(this));
		else
			return super.goBack();
		return true;
	}

	/**
	 * 启动EditDiaryFragment界面
	 */
	public void gotoEditDiaryFragment() {
		// Hands the shared diary list to a new EditDiaryFragment.
		turnTo(new EditDiaryFragment().setDiarys(diarys));
	}

	@Override
	public void hide() {
	}

	/**
	 * 点击小手指后的隐藏及常现切换界面
	 */
	public void hideFingerView() {
		// 将手指的界面隐藏
		if (fingerView.isShown()) {
			fingerView.setVisibility(View.GONE);
		} else {
			fingerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭输入框
	 */
	@Override
	public void hideInput() {
		// Skips when the editor view is absent; imm comes from initData, so this relies on
		// initData having run.
		if (writeDiaryEd != null) {
			imm.hideSoftInputFromWindow(
					writeDiaryEd.getApplicationWindowToken(), 0);
		}
	}

	@Override
	protected void initData() {
		initCurSorEdit();// 设置光标样式
		// The operation bar starts with the default mood and weather icons and with grey
		// association and upload icons, matching the false flags set below.
		writeOperationView.initData(new int[] { R.drawable.diary_smile_1,
				R.drawable.weather_clear_1, R.drawable.diary_locatioon_gray,
				R.drawable.diary_upload_gray });
		diaryView.initData(DiaryHelper.MOOD_ICON_IDS);
		weatherView.initData(DiaryHelper.WEATHER_ICON_IDS);
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		writeOperationView.saveAndDeletState = false;
		writeOperationView.saveOrUpload = false;
		writeOperationView.initUploadData(R.drawable.diary_upload_gray);
		writeOperationView
				.initSavalocationAndDeleData(R.drawable.diary_locatioon_gray);
		// The editor stays hidden until the finger view is tapped.
		writeDiaryEd.setVisibility(View.GONE);
		fingerView.setVisibility(View.VISIBLE);

		// 读取用户初次进入日记添加界面标识
		if (AppPreferences.isDiaryFirstFlag()) {
			ivs = new ImageView[] { guideAssociatedIv, guideUploadIv };
			mainView.setVisibility(View.VISIBLE);
			guideAssociated.setVisibility(View.VISIBLE);
			guideUpload.setVisibility(View.GONE);
			guideData = GuideLoader.load(getActivity());

			for (int i = 0; i < ivs.length; i++) {

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);

				// guideData needs at least as many items as ivs has (two). Each margin is the
				// absolute difference of position and offset: x 120 with offsetX 20 gives
				// leftMargin 100, and x 10 with offsetX 30 gives 20.
				GuideItem guideItem = guideData.get(i);
				int leftValue = (int) (guideItem.getX() - guideItem.getOffsetX());
				int topValue = (int) (guideItem.getY() - guideItem.getOffsetY());
				lp.leftMargin = Math.abs(leftValue);
				lp.topMargin = Math.abs(topValue);
				ivs[i].setLayoutParams(lp);
			}

		} else {
			mainView.setVisibility(View.VISIBLE);
			guideAssociated.setVisibility(View.GONE);
			guideUpload.setVisibility(View.GONE);
			l_alph.setVisibility(View.GONE);
			// 初始化定位
			if (isGpsEnable()) {
				initWeather();
			} else {
				ToastUtils.showToast("GPS\u5c1a\u672a\u5f00\u542f\uff0c\u65e0\u6cd5\u83b7\u53d6\u5f53\u5730\u5929\u6c14\u72b6\u51b5");
			}
		}
	}

	@Override
	protected void initListener() {
		writeOperationView.setOperationGetObjectListener(this);
		diaryView.setMoodDiarygetExpressionlistener(this);
		weatherView.setWeatherDiarygetExpressionlistener(this);
		writeDiaryEd.setOnDiaryEditTextListener(this);
		inputLayout.setKeyboardListener(this);

	}

	/**
	 * 初始化天气
	 */
	public void initWeather() {
		// LocationHelper reports fixes to onCurrentLocation on this fragment; it is stopped in
		// onDestroy.
		mLocation = new LocationHelper(getActivity());
		mLocation.setListener(this);
		mLocation.runIfNoNetwork(new LocationCallback(this));
	}


	@Override
	public void moodDiaryGetExpression(int indexMood) {
		// Picker indices are zero-based and resource lookups one-based, so index 2 shows mood
		// resource 3; the keyboard is reopened only if the editor is already showing.
		writeOperationView.initMoodData(DiaryHelper
				.getMoodResId(indexMood + 1));
		closeMoodAndWeather();
		// 判断输入法当前状态
		if (writeDiaryEd != null && writeDiaryEd.isShown()) {
			// 打开输入框
			openInput();
		}
		this.moodType = indexMood;
	}

	/**
	 * 设置手指的动画界面的点击事件,暂时隐藏动画界面.
	 */
	public void onClickFingerView(View view) {
		// Opening the editor hides the finger view, closes both pickers and creates the draft
		// Diary that enables saving.
		hideFingerView(); // 点击更换图标状态
		// 将表情及天气界面隐藏
		if (diaryView.isShown()) {
			diaryView.setVisibility(View.GONE);
		}
		if (weatherView.isShown()) {
			weatherView.setVisibility(View.GONE);
		}

		diary = new Diary();
		// 设置输入日记属性
		setEditTextAtr();

		// 打开输入法
		openInput();
	}

	public void onClickGuideAssociatedShow(View view) {
		// First guide step: swap to the upload guide.
		guideAssociated.setVisibility(View.GONE);
		guideUpload.setVisibility(View.VISIBLE);
	}

	public void onClickguideUploadShow(View view) {
		guideUpload.setVisibility(View.GONE);
		l_alph.setVisibility(View.GONE);
		// 写入用户非初次标志
		AppPreferences.setDiaryFirstFlag(false);
		AppPreferences.commitEdits();
		// 初始化定位
		if (isGpsEnable()) {
			initWeather();
		} else {
			ToastUtils.showToast("GPS\u5c1a\u672a\u5f00\u542f\uff0c\u65e0\u6cd5\u83b7\u53d6\u5f53\u5730\u5929\u6c14\u72b6\u51b5");
		}
	}

	/**
	 * 获取当前位置经纬度
	 * 
	 * @param location
	 */
	@Override
	public void onCurrentLocation(Location location) {
		// 传递经纬度
		if (isToast) {
			isToast = false;
			ToastUtils.showToast("\u6b63\u5728\u83b7\u53d6\u5929\u6c14\u4fe1\u606f...");
		}

		// Null fixes are ignored; the coordinates go to WeatherTask as decimal strings, and the
		// task reports back to this fragment as its listener.
		if (location != null) {
			weatherTask = new WeatherTask();
			weatherTask.setListener(this);
			weatherTask.execute(new String[] { location.getLatitude() + "",
					location.getLongitude() + "" });
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location helper started by initWeather and drops the reference.
		if (mLocation != null) {
			mLocation.stopUpdates();
			mLocation = null;
		}
	}

	@Override
	public void onDiaryEditText() {
		ToastUtils.showToast("\u60a8\u8f93\u5165\u7684\u65e5\u8bb0\u5185\u5bb9\u8fc7\u591a...");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 保存日记</br>
	 */
	@Override
	public void onRightClick() {
		// diary is non-null only after onClickFingerView, so this branch means writing has begun;
		// empty or whitespace-only text is rejected after trimming.
		if (diary != null) {
			// 将输入法及表盘隐藏
			if (writeDiaryEd.isShown()) {
				hideInput();
			}
			closeMoodAndWeather();
			if (writeDiaryEd == null) {
				ToastUtils.showToast("\u60a8\u8fd8\u6ca1\u6709\u5f00\u59cb\u5199\u65e5\u8bb0\u54e6!");
			} else {
				// 内容去除不必要的空格
				content = writeDiaryEd.getText().toString().trim();
				// 判断输入框内容是否为空
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showToast("\u60a8\u7684\u65e5\u8bb0\u8fd8\u662f\u7a7a\u767d\u5462");
				} else {
					// 保存日记行为
					saveDiary(content);
				}
			}
		} else {
			ToastUtils.showToast("\u60a8\u8fd8\u6ca1\u6709\u5f00\u59cb\u5199\u65e5\u8bb0\u5462");
		}

	}

	/**
	 * 根据位置获取天气
	 * 
	 * @param pos
	 */
	@Override
	public void onWeatherPositon(int pos) {
		// Here pos indexes WEATHER_ICON_IDS directly and is stored as is, so saveDiary later
		// records pos + 1.
		weatherType = pos;
		writeOperationView
				.initWeatherData(DiaryHelper.WEATHER_ICON_IDS[pos]);
		ToastUtils.showToast("\u83b7\u53d6\u5929\u6c14\u6210\u529f");
	}

	/**
	 * 打开输入法,并隐藏心情和天气的界面
	 */
	public void openInput() {
		// toggleSoftInput flips the keyboard state rather than forcing it open; both pickers are
		// hidden so they do not sit alongside the keyboard.
		imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
				InputMethodManager.HIDE_NOT_ALWAYS);
		diaryView.setVisibility(View.GONE);
		weatherView.setVisibility(View.GONE);
	}

	/**
	 * 点击打开选择心情界面
	 */
	@Override
	public void operationMood() {

		// Toggles the mood picker, closes the weather picker and hides the keyboard, so the mood
		// picker replaces the other two.
		if (diaryView.isShown()) {
			diaryView.setVisibility(View.GONE);
		} else {
			diaryView.setVisibility(View.VISIBLE);
		}
		if (weatherView.isShown()) {
			weatherView.setVisibility(View.GONE);
		}
		hideInput();

	}

	/**
	 * 点击关联数据
	 */
	@Override
	public void operationSaveLocationAndDelete(boolean saveAndDeletState) {
		// If a picker was open while editing, the keyboard is brought back before the pickers
		// close.
		if (diaryView.isShown() || weatherView.isShown()) {
			// 判断输入法当前状态
			if (writeDiaryEd.isShown()) {
				// 打开输入框
				openInput();
			}

		}
		// 关闭表情界面
		closeMoodAndWeather();
		if (saveAndDeletState) {
			// 测量主界面的实体
			if (CurrentMeasureData.getCurrent() == null) {
				ToastUtils.showToast("\u6d4b\u91cf\u4e4b\u540e\u624d\u53ef\u4ee5\u5c06\u6570\u636e\u5173\u8054\u5230\u65e5\u8bb0");
				return;
			} else {
				// 是否可以关联
				if (CurrentUser.getCurrentUser().getUserType() != 3) {
					if (CurrentMeasureData.getCurrent().getBodyfat() <= 5.0) {
						ToastUtils.showToast("\u6b63\u786e\u6d4b\u91cf\u624d\u53ef\u4ee5\u5c06\u6570\u636e\u5173\u8054\u5230\u65e5\u8bb0");
						return;
					}
				}
			}
			writeOperationView.setSvaeAndDeletState(true);
			writeOperationView.initSavalocationAndDeleData(
					R.drawable.diary_locatioon_blue);
		} else {
			writeOperationView.setSvaeAndDeletState(false);
			writeOperationView
					.initSavalocationAndDeleData(
							R.drawable.diary_locatioon_gray);
		}

		this.isAssociated = saveAndDeletState;
	}

	/**
	 * 点击上传或者保存日记</br>
	 */
	@Override
	public void operationUploadIv(boolean saveOrUpload) {

		if (diaryView.isShown() || weatherView.isShown()) {
			// 判断输入法当前状态
			if (writeDiaryEd.isShown()) {
				// 打开输入框
				openInput();
			}

		}
		// 关闭表情界面
		closeMoodAndWeather();
		writeOperationView.setSaveOrUpload(saveOrUpload);
		// A blue icon marks upload on and a grey icon marks save-only; upLoadDiaryType then
		// selects the branch taken in saveDiary.
		if (saveOrUpload) {
			writeOperationView.initUploadData(R.drawable.diary_upload_blue);

		} else {
			writeOperationView.initUploadData(R.drawable.diary_upload_gray);
		}
		this.upLoadDiaryType = saveOrUpload;
	}

	/**
	 * 显示天气界面
	 */
	@Override
	public void operationWeather() {

		// 如果天气相同状态的话
		if (weatherView.isShown()) {
			weatherView.setVisibility(View.GONE);
		} else {
			weatherView.setVisibility(View.VISIBLE);
		}
		if (diaryView.isShown()) {
			diaryView.setVisibility(View.GONE);
		}
		hideInput();
	}

	/**
	 * Must be called before the fragment saves, since saveDiary inserts into this list.
	 */
	public AddDiaryFragment setDiarys(List<Diary> diarys) {
		this.diarys = diarys;
		return this;
	}

	@Override
	public void show() {
		// Closes any open picker when the fragment becomes visible again.
		if (diaryView.isShown() || weatherView.isShown()) {
			diaryView.setVisibility(View.GONE);
			weatherView.setVisibility(View.GONE);
		}

	}

	@Override
	public void weatherDiaryGetExpression(int indexWeather) {
		// Same index convention as moodDiaryGetExpression: index 0 shows weather resource 1, and
		// saveDiary later stores 1.
		writeOperationView.initWeatherData(DiaryHelper
				.getWeatherResId(indexWeather + 1));
		closeMoodAndWeather();
		// 判断输入法当前状态
		if (writeDiaryEd != null && writeDiaryEd.isShown()) {
			// 打开输入框
			openInput();
		}
		this.weatherType = indexWeather;
	}

}
