/*
 * Edits a user profile: setUserInfo fills the form from curUser, the date, height and waist/hip
 * pickers report back through listener callbacks that store values in fields, and onClickOk builds
 * a User from those fields and passes it to UserApi.saveUserProfile with the birthday string and
 * the picked avatar file. curUser must be set, by setShowMasterUser or by initData, before
 * getCaption or initData reads it. hasFocusPicker records an open picker so goBack can close it
 * instead of leaving. The user type decides which rows show: type 1 gets grey rows, and the age,
 * height, avatar, gender, signature and waist/hip handlers only toast and return; type 3 sets
 * model to 3, which narrows the birth-year and height ranges. Focus changes are routed to the same
 * click handlers, so moving focus onto a row opens its picker.
 */
package com.yolanda.cs10.user.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.photo.AvatarImageOptions;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.view.DatePicker;
import com.yolanda.cs10.user.view.HeightPicker;
import com.yolanda.cs10.user.view.WaistHipCirPicker;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 用户资料编辑页
 */
public class EditUserFragment extends BaseFragment implements View.OnFocusChangeListener, DatePicker.BirthdayListener, HeightPicker.HeightListener, WaistHipCirPicker.OnWaistHipCallBack {

	@ViewInject(id = R.id.promptView)
	ImageView promptView;

	/** 头像控件 */
	@ViewInject(id = R.id.user_head)
	ImageView headImage;

	/** 修改按钮 */
	@ViewInject(id = R.id.okBtn, click = "onClickOk")
	Button changeBtn;

	/** 修改头像布局 */
	@ViewInject(id = R.id.l_user_head)
	View viewHead;

	/** 性别 */
	@ViewInject(id = R.id.genderLly)
	View genderLly;

	/** 登录用户名 */
	@ViewInject(id = R.id.accountNameTv)
	TextView userNameTv;

	@ViewInject(id = R.id.useTypeName)
	TextView useTypeName;

	/** 注册用户显示密码布局 */
	@ViewInject(id = R.id.l_pwd, click = "onClickChangePwd")
	View pwdView;

	/** 注册布局 */
	@ViewInject(id = R.id.l_reg, click = "onClickChangeReg")
	View regView;

	/** 修改昵称 */
	@ViewInject(id = R.id.nameEd)
	EditText nameEd;

	/** 选择时间控件 */
	@ViewInject(id = R.id.datePicker)
	DatePicker datePicker;

	@ViewInject(id = R.id.heightPicker)
	HeightPicker heightPicker;

	@ViewInject(id = R.id.editwaisthtipPicker)
	WaistHipCirPicker waistHipPicker;

	/** 选择年龄布局 */
	@ViewInject(id = R.id.ageTv, click = "onClickChangeAge")
	TextView ageTv;

	/** 选择身高布局 */
	@ViewInject(id = R.id.heightTv, click = "onClickChangeHeight")
	TextView heightTv;

	/** 选择腰臀围布局 */
	@ViewInject(id = R.id.waistHipTv, click = "onClickWaistHip")
	TextView waistHipTv;

	@ViewInject(id = R.id.tv_user_man)
	TextView manTv;
	@ViewInject(id = R.id.tv_user_feman)
	TextView femanTv;
	@ViewInject(id = R.id.modleOneTv, click = "onClickSelectNormalModel")
	TextView modelOneTv;
	@ViewInject(id = R.id.modleTwoTv, click = "onClickSelectBabyModel")
	TextView modelTwoTv;
	@ViewInject(id = R.id.l_man, click = "onClickChangeSexMan")
	View manView;
	@ViewInject(id = R.id.l_feman, click = "onClickChangeSexFemale")
	View femanView;

	/** 个性签名 */
	@ViewInject(id = R.id.signEt, click = "onClickSignName")
	EditText signEt;

	@ViewInject(id = R.id.signDivideLineView)
	View signDivideLineView;
	@ViewInject(id = R.id.waishHipDivideLineView)
	View waishHipDivideLineView;
	@ViewInject(id = R.id.signNameLly)
	View signNameLly;

	@ViewInject(id = R.id.l_model)
	View l_model; // 模式布局

	@ViewInject(id = R.id.l_age)
	View l_age; // 年龄布局

	@ViewInject(id = R.id.l_height)
	View l_height; // 身高布局

	@ViewInject(id = R.id.l_Waisthip)
	View l_Waisthip; // 腰围臀围

	@ViewInject(id = R.id.l_hint, click = "onClickLookModelInfo")
	View l_hint;

	@ViewInject(id = R.id.waistView, click = "onClickWaistHipHint")
	ImageView waistView;

	/**
	 * While true, onDestroy asks the main activity to delete the picked image; onClickChangeReg
	 * clears it because the avatar adapter is handed on to the registration page.
	 */
	private boolean isDeleteImage = true;

	/** 用户头像处理 */
	private ImagePickOptions mAvatarSelectPhotoTaskAdapter;

	/**
	 * "yyyy-MM-dd" text sent to saveUserProfile; emptied when baby model is chosen.
	 */
	private String birthday;

	/**
	 * 0 after the female handler, 1 after the male handler; -1 only until setUserInfo copies the
	 * stored gender.
	 */
	private int sex = -1;

	/** 身高 */
	private int height = -1;

	/**
	 * Date form of the birthday, given to the registration page and used by the 36-month check in
	 * setBirthDay.
	 */
	private Date date;

	private User curUser;

	/**
	 * Set for type-3 users and by onClickSelectBabyModel; it narrows picker ranges and decides the
	 * saved user type.
	 */
	int model = -1;// 3代表幼儿模式

	/**
	 * Focus gates for onFocusChange: the first focus on l_hint only sets isFocus, and modleTwoTv
	 * acts only once isFocus is set, so early focus does not open pages.
	 */
	private boolean isFocus = false;
	/**
	 * Gate for modleOneTv: its first focus event only sets this flag.
	 */
	private boolean isFocus2 = false;

	/**
	 * True while a picker is shown; goBack uses it to consume the back press.
	 */
	private boolean hasFocusPicker;
	/**
	 * 0 means unset; setUserInfo shows "-/-" when either stored value is 0.
	 */
	private int waist = 0;
	private int hip = 0;

	/**
	 * Type at initData time, so onClickOk can tell a type-3 user who left baby model.
	 */
	private int user_type;

	@Override
	public String getCaption() {
		// Needs curUser, so it must not be called before initData or setShowMasterUser.
		return curUser.getUserType() == 0 ? "个人信息" : "用户信息";
	}

	/**
	 * Makes the view focusable in touch mode and requests focus, so the tapped row holds focus;
	 * since these rows have focus listeners, focus returning to them re-runs their handler.
	 */
	public void getFocusable(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.requestFocusFromTouch();
	}

	@Override
	public int getResId() {
		return R.layout.user_edit;
	}

	@Override
	public boolean goBack() {
		// Back first hides whichever pickers hold window focus and returns true so the page stays;
		// only with no picker open does it leave.
		if (hasFocusPicker) {
			hasFocusPicker = false;
			if (datePicker.hasWindowFocus()) {
				datePicker.setVisibility(View.GONE);
			}
			if (heightPicker.hasWindowFocus()) {
				heightPicker.setVisibility(View.GONE);
			}
			if (waistHipPicker.hasWindowFocus()) {
				waistHipPicker.setVisibility(View.GONE);
			}
			return true;
		}
		return super.goBack();
	}

	@Override
	protected void initData() {
		// Kept if setShowMasterUser already chose the login user.
		if (curUser == null)
			curUser = CurrentUser.getCurrentUser();
		user_type = curUser.getUserType();
		if (curUser.getUserType() != 0) {
			pwdView.setVisibility(View.GONE);
		}
		// Types 2 and 3 show the register row and hide the signature row.
		if ((curUser.getUserType() == 2) || (curUser.getUserType() == 3)) {
			regView.setVisibility(View.VISIBLE);
			signDivideLineView.setVisibility(View.GONE);
			signNameLly.setVisibility(View.GONE);
		}
		// Type 1 is shown read-only: white rows, grey texts and a signature field that cannot take
		// focus.
		if (curUser.getUserType() == 1) {
			l_model.setBackgroundColor(getResources().getColor(R.color.system_set_white));
			l_age.setBackgroundColor(getResources().getColor(R.color.system_set_white));
			l_height.setBackgroundColor(getResources().getColor(R.color.system_set_white));
			signNameLly.setBackgroundColor(getResources().getColor(R.color.system_set_white));
			genderLly.setBackgroundColor(getResources().getColor(R.color.system_set_white));
			l_Waisthip.setBackgroundColor(getResources().getColor(R.color.system_set_white));
			ageTv.setTextColor(android.graphics.Color.LTGRAY);
			heightTv.setTextColor(android.graphics.Color.LTGRAY);
			signEt.setFocusable(false);
		}

		if (curUser.getUserType() == 3) {
			l_Waisthip.setVisibility(View.GONE);
			waishHipDivideLineView.setVisibility(View.GONE);
		}
		hasFocusPicker = false;
		setUserInfo();
		Calendar calendar = Calendar.getInstance();

		// Each array is {upper, lower, selected}: years 1900 to the current year with 1990
		// selected, months 1 to 12, days of the current month with today selected.
		int[] year = new int[] { calendar.get(Calendar.YEAR), 1900, 1990 };
		int[] month = new int[] { 12, 1, calendar.get(Calendar.MONTH) + 1 };
		int[] day = new int[] { calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.getActualMinimum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DATE) };

		datePicker.initData(year, month, day);
		// onClickOk and onClickChangeReg read this adapter's outputFile, so initData must run
		// before either.
		mAvatarSelectPhotoTaskAdapter = new AvatarImageOptions(headImage);
	}

	@Override
	protected void initListener() {
		// Type 1 gets no birthday or height callback, so those pickers cannot store a value for
		// it.
		if (curUser.getUserType() != 1) {
			datePicker.setBirthdayListener(this);
			heightPicker.setHeightListener(this);
		}
		waistHipPicker.setWaistHipCallBack(this);
		// Focus on these views is forwarded to click handlers in onFocusChange.
		ageTv.setOnFocusChangeListener(this);
		heightTv.setOnFocusChangeListener(this);
		headImage.setOnFocusChangeListener(this);
		modelOneTv.setOnFocusChangeListener(this);
		modelTwoTv.setOnFocusChangeListener(this);
		l_hint.setOnFocusChangeListener(this);
	}

	@Override
	public void initThemeColor(int themeColor) {
		promptView.setBackgroundColor(BaseApp.getThemeColor());
		waistView.setBackgroundColor(BaseApp.getThemeColor());
	}

	public void onClickChangeAge(View v) {
		if (curUser.getUserType() == 1) {
			ToastUtils.showToast("已注册用户不能修改资料");
			return;
		}
		getFocusable(ageTv);
		// Expects the stored birthday to format as three numeric "-" parts, which become the
		// selected year, month and day.
		String[] dateStr = DateUtils.formatDay(curUser.getBirthday()).split("\\-");
		Calendar calendar = Calendar.getInstance();
		int re = 1900;// 所能选择的最小年份
		// Baby model limits the earliest year to three before the current one, e.g. current year Y
		// gives Y-3 to Y.
		if (model == 3) {
			re = calendar.get(Calendar.YEAR) - 3;
		}
		int[] year = new int[] { calendar.get(Calendar.YEAR), re, Integer.parseInt(dateStr[0]) };
		int[] month = new int[] { 12, 1, Integer.parseInt(dateStr[1]) };
		int[] day = new int[] { calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.getActualMinimum(Calendar.DAY_OF_MONTH), Integer.parseInt(dateStr[2]) };
		datePicker.initData(year, month, day);
		hasFocusPicker = true;
		datePicker.setVisibility(View.VISIBLE);
		hideInput();
	}

	public void onClickChangeHead(View v) {
		if (curUser.getUserType() == 1) {
			ToastUtils.showToast("已注册用户不能修改资料");
			return;
		}
		getMainActivity().selectPhoto(mAvatarSelectPhotoTaskAdapter);
		hideInput();
	}

	public void onClickChangeHeight(View v) {
		if (curUser.getUserType() == 1) {
			ToastUtils.showToast("已注册用户不能修改资料");
			return;
		}
		getFocusable(heightTv);
		// Normal range 80 to 220 cm, baby 30 to 120 cm; a type-3 user back in normal model starts
		// at 165 instead of the stored height.
		int he = curUser.getHeight();
		int min = 80;
		int max = 220;
		if (model == 3) {
			min = 30;
			max = 120;
		} else if (curUser.getUserType() == 3) {
			he = 165;
		}
		// Argument order here is selected, max, min.
		heightPicker.initData(he, max, min);
		hasFocusPicker = true;
		heightPicker.setVisibility(View.VISIBLE);
		hideInput();
	}

	public void onClickChangePwd(View view) {
		turnTo(new UserModifyPwdFragment());
	}

	/**
	 * Copies the edited fields into a new User and hands it, with the avatar adapter, to
	 * OtherUserRegFragment.
	 */
	public void onClickChangeReg(View view) {
		isDeleteImage = false;
		File file = mAvatarSelectPhotoTaskAdapter.outputFile;
		String name = nameEd.getText().toString();
		String mheight = heightTv.getText().toString();
		// Height comes from the label text before the first space, e.g. "165 cm" gives 165.
		int currentHeight = Integer.parseInt(StringUtils.substringBeforeDelimiter(mheight, " "));

		// An empty nickname only toasts; no page opens.
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast("您输入的昵称为空!");
		} else {
			User user1 = new User();
			user1.setServerId(curUser.getServerId());
			user1.setName(name);
			user1.setGender(sex);

			// Uses the Date field, not the birthday string.
			user1.setBirthday(date);
			user1.setHeight(currentHeight);
			user1.setWaistline(waist);
			user1.setHip(hip);

			OtherUserRegFragment page = new OtherUserRegFragment();
			page.setSelectPhotoTaskAdapter(mAvatarSelectPhotoTaskAdapter);
			page.setUser(user1);
			turnTo(page);

		}
	}

	public void onClickChangeSexFemale(View view) {
		if (curUser.getUserType() == 1) {
			ToastUtils.showToast("已注册用户不能修改资料");
			return;
		}
		sex = 0;
		manTv.setBackgroundColor(Color.WHITE);
		femanTv.setBackgroundColor(getResources().getColor(R.color.r_woman_color));
	}

	public void onClickChangeSexMan(View view) {
		if (curUser.getUserType() == 1) {
			ToastUtils.showToast("已注册用户不能修改资料");
			return;
		}
		sex = 1;
		manTv.setBackgroundColor(getResources().getColor(R.color.r_man_color));
		femanTv.setBackgroundColor(Color.WHITE);
	}

	public void onClickLookModelInfo(View v) {
		getFocusable(l_hint);
		hideInput();
		HintFragment hintFragment = new HintFragment();
		hintFragment.setResId(R.layout.user_model_info);
		hintFragment.setCaption(BaseApp.getStringRes(R.string.voice_type_baby));
		turnTo(hintFragment);
	}

	/** 确认修改 */
	public void onClickOk(View v) {
		// The nickname must differ, ignoring case, from every name UserDao returns for other users
		// of this server id; the first match stops the save.
		List<String> g = UserDao.getOtherUserNames(curUser.getServerId());
		String otherName = nameEd.getText().toString();
		for (String dbName : g) {
			if (otherName.equalsIgnoreCase(dbName)) {
				ToastUtils.showToast("亲,您填写的昵称已经被使用了");
				return;
			}
		}
		File file = mAvatarSelectPhotoTaskAdapter.outputFile;
		User user = new User();
		user.setLocalId(CurrentUser.getLocalId());
		user.setServerId(curUser.getServerId());
		// The nickname goes into accountName here, while onClickChangeReg uses setName.
		user.setAccountName(nameEd.getText().toString());
		user.setSign(signEt.getText().toString());
		user.setGender(sex);
		user.setHeight(height);
		user.setWaistline(waist);
		user.setHip(hip);
		// 如果儿童模式被修改
		if (model == 3) {
			user.setUserType(3);
		} else if (user_type == 3) {
			user.setUserType(2);
		}
		UserApi.saveUserProfile(this, user, birthday, file);
	}

	// 幼儿模式
	public void onClickSelectBabyModel(View v) {
		hideInput();
		// Only type-3 users may switch model; choosing baby model again when already in it does
		// nothing.
		if (curUser.getUserType() != 3) {
			ToastUtils.showToast("普通模式下不可以修改");
			return;
		}
		if (model != 3) {
			model = 3;
			modelTwoTv.setBackground(getResources().getDrawable(R.drawable.baby_model_select1));
			GradientDrawable grad = (GradientDrawable) modelTwoTv.getBackground();
			int themeColor = BaseApp.getThemeColor();
			// Highlight is the theme colour at alpha 125, about half opacity.
			grad.setColor(Color.argb(125, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor))); // 设置Shape的颜色
			modelOneTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
			// Switching to baby model clears the birthday and any height above the baby maximum,
			// e.g. "165 cm" is cleared and height becomes -1.
			String age = ageTv.getText().toString();
			if (!TextUtils.isEmpty(age)) {
				ageTv.setText("");
				birthday = "";
			}
			String heightstr = heightTv.getText().toString();
			if (!TextUtils.isEmpty(heightstr) && Integer.parseInt(StringUtils.substringBeforeDelimiter(heightstr, " ")) > 120) {
				heightTv.setText("");
				height = -1;
			}
			hideInput();
			getFocusable(modelTwoTv);
		}
	}

	// 普通模式
	public void onClickSelectNormalModel(View view) {
		// Switching to normal model is also limited to type-3 users and goes through a
		// NormalModeConfirm dialog bound to this fragment.
		if (curUser.getUserType() != 3) {
			hideInput();
			ToastUtils.showToast("普通模式下不可以修改");
			return;
		} else {
			getFocusable(modelOneTv);
			hideInput();
			if (curUser.getUserType() == 3) // 幼儿模式用户
			{
				NormalModeConfirm confirm = new NormalModeConfirm(this);
				DialogFactory.showCustomDialog(getActivity(), confirm);
			}
		}
	}

	public void onClickSignName(View view) // 修改个性签名
	{
		if (curUser.getUserType() == 1) {
			ToastUtils.showToast("已注册用户不能修改资料");
			return;
		}
		// Re-enables focus that initData turned off for type 1; type 1 never gets here.
		signEt.setFocusable(true);
	}

	// 腰臀围
	public void onClickWaistHip(View view) {
		if (curUser.getUserType() == 1) {
			ToastUtils.showToast("已注册用户不能修改资料");
			return;
		}
		// Unlike age and height, this picker opens without taking focus or hiding the keyboard.
		waistHipPicker.setVisibility(View.VISIBLE);
		hasFocusPicker = true;
	}

	// 查看腰臀围说明
	public void onClickWaistHipHint(View v) {
		hideInput();
		getFocusable(waistView);
		HintFragment hintFragment = new HintFragment();
		hintFragment.setResId(R.layout.user_waisthip_info);
		hintFragment.setCaption(BaseApp.getStringRes(R.string.user_info_waisthip));
		turnTo(hintFragment);
	}

	@Override
	public void onDestroy() {
		// The picked image survives only when handed to the registration page.
		super.onDestroy();
		if (isDeleteImage)
			getMainActivity().deleteImage();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.ageTv:
			if (hasFocus) {
				onClickChangeAge(ageTv);
			}
			break;
		case R.id.heightTv:
			if (hasFocus) {
				onClickChangeHeight(heightTv);
			}
			break;
		case R.id.user_head:
			if (hasFocus) {
				onClickChangeHead(headImage);
			}
			break;
		case R.id.modleOneTv:
			// modleOneTv clicks itself only on a focus gain after its first event and only in
			// touch mode.
			if (hasFocus && isFocus2 && modelOneTv.isInTouchMode()) {
				modelOneTv.performClick();
			}
			isFocus2 = true;
			break;
		case R.id.modleTwoTv:
			// isFocus is set by l_hint's first focus or by onResume.
			if (hasFocus && isFocus) {
				onClickSelectBabyModel(modelTwoTv);
			}
			break;
		case R.id.l_hint:
			if (hasFocus && isFocus) {
				onClickLookModelInfo(l_hint);
			}
			isFocus = true;
			break;
		}

	}

	@Override
	public void onHeight(int height) {
		// Stores the chosen height and closes the picker; it is set only for users other than type
		// 1.
		hasFocusPicker = false;
		heightPicker.setVisibility(View.GONE);
		heightTv.setText(height + " cm");
		this.height = height;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When returning with ageTv focused, arms both gates so the next focus on a mode row acts
		// at once.
		if (ageTv.hasFocus()) {
			isFocus = true;
			isFocus2 = true;
		}
	}

	/**
	 * curYear is "yyyy-MM-dd" and is kept in birthday once the checks pass. On a rejection the picker
	 * stays open. A parse failure leaves date unchanged and the age at 0.
	 */
	@Override
	public void setBirthDay(String curYear) {
		Date cBrithday = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int chuName = 0;
		try {
			cBrithday = sdf.parse(curYear);
			chuName = DateUtils.yearsAgo(cBrithday);
			// A positive day count rejects the date and leaves the picker open.
			int result = DateUtils.daysBetween(DateUtils.today(), cBrithday);
			if (result > 0) {
				ToastUtils.showToast("设置的日期必须小于当前日期");
				return;
			}
			date = cBrithday;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// In baby model the date must lie within 36 months; after a parse failure the earlier date
		// is checked.
		if (model == 3 && DateUtils.isWithin36Months(this.date) == false) {
			ToastUtils.showToast("选择的生日日期必须在三岁之内");
			return;
		}
		if (model == 3) {
			ToastUtils.showToast("宝宝模式只能查看测试数据中的体重哦");
		} else {
			// Warnings do not reject: e.g. age 15 shows the second toast and the date is still
			// kept.
			if (chuName < 10) {
				ToastUtils.showToast("您的年龄小于10岁,测试时您无法获取准确的测量数据");
			} else if (chuName < 18) {
				ToastUtils.showToast("您的年龄小于或等于18岁,测试时部分测试数据您无法获取");
			}
		}
		birthday = curYear;
		hasFocusPicker = false;
		ageTv.setText(curYear);
		datePicker.setVisibility(View.GONE);
	}

	private void selectShowPwdWithReg() {
		pwdView.setVisibility(View.GONE);
		regView.setVisibility(View.VISIBLE);
	}

	/** 设置用户信息 */
	private void setUserInfo() {
		// Types 0 to 4 differ only in register-row and model handling; any other type throws.
		switch (curUser.getUserType()) {
		case 0:
		case 1:
			ImageUtils2.displayUserAvatar(curUser, headImage);
			break;
		case 2:
			selectShowPwdWithReg();
			ImageUtils2.displayUserAvatar(curUser, headImage);
			break;
		case 3:
			model = 3;
			ImageUtils2.displayUserAvatar(curUser, headImage);
			break;
		case 4:
			selectShowPwdWithReg(); // 显示注册按钮
			ImageUtils2.displayUserAvatar(curUser, headImage);
			break;
		default:
			throw new RuntimeException("未知的用户");

		}
		sex = curUser.getGender();
		date = curUser.getBirthday();
		birthday = DateUtils.formatDay(curUser.getBirthday());
		height = curUser.getHeight();
		nameEd.setText(curUser.getName());
		userNameTv.setText(curUser.getUsername());
		// Whether the stored signature or the default text shows depends on the name being
		// non-blank.
		if (StringUtils.isNotBlank(curUser.getName())) {
			signEt.setText(curUser.getSign());
		} else {
			signEt.setText(R.string.user_list_item_default_individuation);
		}
		ageTv.setText(DateUtils.formatDay(curUser.getBirthday()));
		heightTv.setText(curUser.getHeight() + " cm");

		// 性别
		if (curUser.getGender() == 0) {
			femanTv.setBackgroundColor(getResources().getColor(R.color.r_woman_color));
		} else {
			manTv.setBackgroundColor(getResources().getColor(R.color.r_man_color));
		}

		if (curUser.getUserType() != 3) {
			modelOneTv.setTextColor(Color.LTGRAY);
			modelTwoTv.setTextColor(Color.LTGRAY);
			modelOneTv.setBackground(getResources().getDrawable(R.drawable.baby_model_select2));
			// Both values must be non-zero to show, e.g. 70 and 90 give "70cm/90cm".
			if (curUser.getWaistline() != 0 && curUser.getHip() != 0) {
				waist = curUser.getWaistline();
				hip = curUser.getHip();
				waistHipTv.setText(waist + "cm" + "/" + hip + "cm");
			} else {
				waistHipTv.setText("-/-");
			}
		} else {
			modelTwoTv.setBackground(getResources().getDrawable(R.drawable.baby_model_select1));
			GradientDrawable grad = (GradientDrawable) modelTwoTv.getBackground();
			int themeColor = BaseApp.getThemeColor();
			grad.setColor(Color.argb(125, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor))); // 设置Shape的颜色
		}
		// The picker is preset only when the user is not type 1 and both stored values are
		// non-zero.
		if (curUser.getUserType() == 1) // 已注册用户设置腰臀体重的颜色为灰色
		{
			waistHipTv.setTextColor(Color.GRAY);
		} else {
			int waist = curUser.getWaistline();
			int hip = curUser.getHip();
			if (waist == 0 || hip == 0) // 当腰臀为0时不显示
			{
			} else {
				waistHipPicker.setCurWaistHip(waist, hip);
			}
		}
	}

	/**
	 * Call before the fragment is shown so initData keeps the login user instead of the current
	 * user.
	 */
	public EditUserFragment setShowMasterUser() {
		curUser = CurrentUser.getLoginUser();
		return this;
	}

	@Override
	public void waistHip(int waist, int hip) // 触发腰臀hint
	{
		// Ratio rounded to two places must lie in 0.5 to 1.5: 70/90 gives 0.78 and is kept; 50/110
		// gives 0.45 and only toasts, leaving the picker open; hip 0 gives infinity and is
		// rejected.
		float percent = (float) waist / hip;
		double retPercent = NumberUtil.round(percent, 2);
		if (retPercent < 0.5 || retPercent > 1.5) {
			ToastUtils.showToast(getResources().getString(R.string.waist_hip_hint));
		} else {
			this.waist = waist;
			this.hip = hip;
			waistHipTv.setText(waist + "cm" + "/" + hip + "cm");
			waistHipPicker.setVisibility(View.GONE);
			hasFocusPicker = false;
		}
	}

}
