/*
 * Collects sex, birthday, height and optional waist and hip for a visitor, then sets the current
 * user to a visitor and switches to tab 0. Clicking a field opens its picker and sets
 * hasFocusPicker. Each picker reports back through setBirthDay, onHeight or waistHip, which store
 * the value, fill the matching edit text and hide that picker. goBack first closes open pickers
 * instead of leaving, while onBackClick always leaves. initData must run before initThemeColor,
 * because it builds the edits array that the tinting walks.
 */
package com.yolanda.cs10.user.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.MainTabHost;
import com.yolanda.cs10.user.view.DatePicker;
import com.yolanda.cs10.user.view.DatePicker.BirthdayListener;
import com.yolanda.cs10.user.view.HeightPicker;
import com.yolanda.cs10.user.view.HeightPicker.HeightListener;
import com.yolanda.cs10.user.view.WaistHipCirPicker;
import com.yolanda.cs10.user.view.WaistHipCirPicker.OnWaistHipCallBack;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

public class VisitorNewFragment extends BaseFragment implements BirthdayListener, HeightListener, OnWaistHipCallBack {

	@ViewInject(id = R.id.tv_feman)
	TextView femanTv;
	@ViewInject(id = R.id.l_feman, click = "onClickFeman")
	View femanView;
	@ViewInject(id = R.id.tv_man)
	TextView manTv;
	@ViewInject(id = R.id.l_man, click = "onClickMan")
	View manView;
	@ViewInject(id = R.id.visitor_birthday, click = "onClickShowBirthdayPicker")
	EditText brithdayEd;
	@ViewInject(id = R.id.datePicker)
	DatePicker datePicker;
	@ViewInject(id = R.id.visitor_height, click = "onClickShowHeightPicker")
	EditText heightEd;
	@ViewInject(id = R.id.heightPicker)
	HeightPicker heightPicker;
	@ViewInject(click = "onClickVisictorShow", id = R.id.AddBtn)
	Button addBtn;

	@ViewInject(click = "onClickShowWaisthipPicker", id = R.id.visitor_wh)
	EditText waistHip;

	@ViewInject(id = R.id.visitorwaistHipPicker)
	WaistHipCirPicker waistHipPicker;

	@ViewInject(id = R.id.waistView, click = "onClickHintWaistHip")
	ImageView waistView;

	/**
	 * Stays -1 until a sex label is clicked; the female label sets 0 and the male label sets 1.
	 */
	private int sex = -1;
	/**
	 * birthday and height stay empty until their pickers report, and the add button refuses to
	 * proceed while either one is empty.
	 */
	private String birthday = "";
	private String height = "";
	/**
	 * Set when any picker is opened; goBack uses it once to close pickers before leaving.
	 */
	private boolean hasFocusPicker;
	private EditText[] edits;
	/**
	 * waist and hip stay 0 unless the picker reports an accepted ratio, and they are passed to
	 * initVisitor as they are.
	 */
	private int waist;
	private int hip;

	@Override
	public int getResId() {
		return R.layout.visitor_new;
	}

	@Override
	protected void initData() {
		Calendar c = Calendar.getInstance();
		int[] year = new int[]{c.get(Calendar.YEAR), 1900, 1990};//最大值，最小值，默认值
		int[] month = new int[]{12, 1, c.get(Calendar.MONTH) + 1};//最大值，最小值，默认值
		// The day bounds come from the current month, for example 30 in a 30-day month, even
		// though the default year is 1990.
		int[] day = new int[]{c.getActualMaximum(Calendar.DAY_OF_MONTH), c.getActualMinimum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH)};//最大值，最小值，默认值
		datePicker.initData(year, month, day);

		// The order here has no effect on tinting; all three fields get the same treatment in
		// initThemeColor.
		edits = new EditText[]{brithdayEd, heightEd, waistHip};
	}

	@Override
	protected void initListener() {
		datePicker.setBirthdayListener(this);
		heightPicker.setHeightListener(this);
		waistHipPicker.setWaistHipCallBack(this);
	}

	@Override
	public String getCaption() {
		return "访客";
	}

	/**
	 * Highlights the female label in the woman color and resets the male label to white.
	 */
	public void onClickFeman(View v) {
		sex = 0;
		manTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
		femanTv.setBackgroundColor(getResources().getColor(R.color.r_woman_color));
	}

	public void onClickMan(View v) {
		sex = 1;
		manTv.setBackgroundColor(getResources().getColor(R.color.r_man_color));
		femanTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
	}

	/**
	 * Opening a picker does not hide the others, so several can be visible at once.
	 */
	public void onClickShowBirthdayPicker(View v) {
		hasFocusPicker = true;
		datePicker.setVisibility(View.VISIBLE);
	}

	public void onClickShowHeightPicker(View v) {
		hasFocusPicker = true;
		heightPicker.setVisibility(View.VISIBLE);
	}

	public void onClickShowWaisthipPicker(View view) {
		hasFocusPicker = true;
		waistHipPicker.setVisibility(View.VISIBLE);
	}


	/**
	 * Checks run in the order birthday, height, sex, so only the first missing item gets a toast.
	 */
	public void onClickVisictorShow(View v) {
		if (birthday.equals("")) {
			ToastUtils.showToast(getResources().getString(R.string.register_birthday_null));
			return;
		}
		if (height.equals("")) {
			ToastUtils.showLongToast(getResources().getString(R.string.register_height_null));
			return;
		}
		if (sex == -1) {
			ToastUtils.showToast(getResources().getString(R.string.register_sex_null));
			return;
		}

		// height is only ever set from an int in onHeight, so parseInt gets a decimal string.
		// After initVisitor, the current measure data is cleared, and the activity must implement
		// MainTabHost.TabAdapter for the tab switch.
		CurrentUser.initVisitor(4, Integer.parseInt(height), DateUtils.parseDay(birthday), sex, waist, hip);
		CurrentMeasureData.setCurrent(null);
		((MainTabHost.TabAdapter) getActivity()).setTabIndex(0);
	}

	@Override
	public void setBirthDay(String day) {
		// 判断年龄是否小于10岁
		this.birthday = day;
		// birthday is stored before parsing, so the add button counts it as filled even if parsing
		// fails.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// For example, a birthday 15 years ago fails the first test and shows the under-18 toast,
		// while one 25 years ago shows no toast.
		if (DateUtils.yearsAgo(date) < 10) {
			ToastUtils.showToast("您的年龄小于10岁,测试时您无法获取准确的测量数据");
		} else if (DateUtils.yearsAgo(date) < 18) {
			ToastUtils.showToast("您的年龄小于18岁,测试时部分测试数据您无法获取");
		}
		datePicker.setVisibility(View.GONE);
		brithdayEd.setText(day);
	}

	@Override
	public void onHeight(int height) {
		// Kept as a string so the add button can test it for emptiness; the picker hides after one
		// pick.
		this.height = height + "";
		heightEd.setText(height + "");
		heightPicker.setVisibility(View.GONE);
	}

	/**
	 * For each edit text, sets a 1 dp stroke in the given color and replaces the start and end
	 * compound drawables with tinted copies; top and bottom become null. The bitmaps are tinted by
	 * tintWithAppColor, not by the color argument. The casts need a GradientDrawable background
	 * and BitmapDrawable start and end drawables.
	 */
	@Override
	public void initThemeColor(int color) {
		waistView.setBackgroundColor(color);
		for (int i = 0; i < edits.length; i++) {
			GradientDrawable gd = (GradientDrawable) edits[i].getBackground();
			gd.setStroke(DensityUtil.dipToPx(1.0F), color);
			Drawable[] drawables = edits[i].getCompoundDrawablesRelative();
			BitmapDrawable dl = (BitmapDrawable) drawables[0];
			BitmapDrawable dr = (BitmapDrawable) drawables[2];
			Bitmap lb = ImageUtils2.tintWithAppColor(dl.getBitmap());
			Bitmap rb = ImageUtils2.tintWithAppColor(dr.getBitmap());
			BitmapDrawable bdl = new BitmapDrawable(getResources(), lb);
			// setCompoundDrawablesRelative uses bounds already set on each drawable, so each one
			// gets its bitmap's full size.
			bdl.setBounds(0, 0, lb.getWidth(), lb.getHeight());
			BitmapDrawable bdr = new BitmapDrawable(getResources(), rb);
			bdr.setBounds(0, 0, rb.getWidth(), rb.getHeight());
			edits[i].setCompoundDrawablesRelative(bdl, null, bdr, null);
		}

	}

	@Override
	public boolean goBack() {
		// The first back press after a picker opens only hides pickers whose window has focus and
		// returns true to stay on the page. The flag is cleared even if nothing was hidden, so the
		// next press leaves.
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
	public void waistHip(int waist, int hip) {
		// The ratio is waist over hip rounded to two places. For example, 80 and 100 give 0.80,
		// which is accepted, while 60 and 150 give 0.40, which is rejected with a toast; the
		// picker stays open and the old values remain.
		double radio = NumberUtil.roundTo((1.0f * waist) / hip, 2);
		if (radio < 0.5 || radio > 1.5) {
			ToastUtils.showToast(getResources().getString(R.string.waist_hip_hint));
			return;
		}
		this.waist = waist;
		this.hip = hip;
		waistHipPicker.setVisibility(View.GONE);
		waistHip.setText(waist + "cm/" + hip + "cm");
	}


    /**
     * Calls the parent goBack directly and skips the picker handling above, so this back action
     * leaves even while a picker is open.
     */
    @Override
    public void onBackClick(){
        super.goBack();
    }

	/**
	 * Opens a HintFragment that shows the waist-hip info layout with its caption.
	 */
	public void onClickHintWaistHip(View view) {
		new HintFragment();
		turnTo(new HintFragment().setResId(R.layout.user_waisthip_info).setCaption(BaseApp.getStringRes(R.string.user_info_waisthip)));
	}
}
