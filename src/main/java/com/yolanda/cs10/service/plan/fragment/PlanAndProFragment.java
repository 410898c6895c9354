/*
 * Screen for setting up a plan: the user picks a goal from one drop-down list, a profession from
 * another, and a past measurement on a separate screen, then starts the plan. setAllData supplies
 * the three lists before initData, which builds the two list adapters or disables the pickers when
 * either list is empty, and fetches measurement history only if none was supplied. The adapters
 * call back into planPosition and professionGetPosition, which record the chosen goal's day index
 * and profession id as strings, while setSelectPosition records the chosen measurement index.
 * onClickStartPlan checks all three choices and passes them with the chosen measurement to
 * PlanUtils.createUserPlan.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.plan.ExercisePlanItem;
import com.yolanda.cs10.service.plan.PlanGoalItem;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.service.plan.adapter.PlanMethodAdapter;
import com.yolanda.cs10.service.plan.adapter.PlanPositionListener;
import com.yolanda.cs10.service.plan.adapter.PlanWorkAdapter;
import com.yolanda.cs10.service.plan.adapter.ProfessionListener;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class PlanAndProFragment extends BaseFragment implements PlanPositionListener, ProfessionListener {

	private PlanMethodAdapter planAdapter;
	private PlanWorkAdapter professionAdapter;
	@ViewInject(id = R.id.planIv)
	ImageView planIv;
	@ViewInject(id = R.id.lvplan)
	ListView lvPlan;
	@ViewInject(id = R.id.lvprofession)
	ListView lvProfession;
	private EditText[] edits = null;
	/**
	 * Filled in initData and read by initThemeColor, so theme colouring relies on initData having
	 * run.
	 */
	private ListView[] lvs = null;
	// 点击选择数据
	@ViewInject(id = R.id.edmeasurement, click = "onClickSelectData")
	EditText etSelectData;
	//开始计划
	@ViewInject(id = R.id.start_plan, click = "onClickStartPlan")
	Button startBtn;

	private List<ExercisePlanItem> professionData;
	private List<PlanGoalItem> planData;
	List<MeasuredData> listHistoryData; //历史数据
	private String planPosition;
	private String professionalPosition;
	

	// 专业选择
	@ViewInject(id = R.id.edprofession, click = "onClickProfession")
	EditText etProfession;
	// 计划选择
	@ViewInject(id = R.id.edplan, click = "onClickPlan")
	EditText etPlan;
	
	// 历史计划
	@ViewInject(id = R.id.historyTv ,click = "onClickHistoryPlan")
	// 历史计划TextView
	TextView historyTv;
	
	// 可用的网络链接
	private ConnectivityManager cm;  

	@Override
	public int getResId() {
		return R.layout.analyzer_twenty_one;
	}

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.plan_start);
	}

	@Override
	protected void initData() {
		edits = new EditText[] { etPlan, etProfession, etSelectData };
		lvs = new ListView[] { lvPlan, lvProfession };
		// If either list is missing or empty there is nothing to pick, so both drop-down fields
		// are disabled instead of getting adapters.
		if (professionData == null || planData == null || 
				professionData.size() == 0 || planData.size() == 0) {
			if (etPlan != null && etProfession != null) {
				etPlan.setEnabled(false);
				etProfession.setEnabled(false);
			}
		} else {
			setPlanAdapter(planData);
			setProfessionalAdapter(professionData);
		}
		
		//获取历史数据信息,只请求一次
		if (listHistoryData == null || listHistoryData.size() == 0) {
			// Skipped when setAllData already supplied a non-empty history.
			PlanUtils.loadCurrentPlanDatas(this, new HistoryDataCallback(this));
		}
		
		// Used by isNetworkAvailable, which reports no network until this line has run.
		cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void setPlanAdapter(List<PlanGoalItem> data) {
		// The adapter also serves as the list's item-click listener and reports the picked row
		// back through planPosition.
		planAdapter = new PlanMethodAdapter(getActivity(), data, lvPlan);
		lvPlan.setAdapter(planAdapter);
		lvPlan.setOnItemClickListener(planAdapter);
		lvPlan.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		planAdapter.setPlanListener(this);
	}

	private void setProfessionalAdapter(List<ExercisePlanItem> data) {
		// Same wiring as setPlanAdapter, reporting picks through professionGetPosition.
		professionAdapter = new PlanWorkAdapter(getActivity(), data, lvProfession);
		lvProfession.setAdapter(professionAdapter);
		lvProfession.setOnItemClickListener(professionAdapter);
		lvProfession.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		professionAdapter.setListener(this);
	}

	@Override
	public void initThemeColor(int color) {

		// Each field's background must be a GradientDrawable and its start and end compound
		// drawables must be BitmapDrawables, or the casts throw; the stroke is 1dp wide in the
		// theme colour.
		EditText[] editTexts = new EditText[] { etPlan, etProfession, etSelectData };

		for (int i = 0; i < editTexts.length; i++) {
			((GradientDrawable) editTexts[i].getBackground()).setStroke(DensityUtil.dpToPx(1.0F), color);
			Drawable[] drawables = editTexts[i].getCompoundDrawablesRelative();
			BitmapDrawable leftDraw = (BitmapDrawable) drawables[0];
			BitmapDrawable rightDraw = (BitmapDrawable) drawables[2];
			Bitmap leftBitmap = ImageUtils2.tintWithAppColor(leftDraw.getBitmap());
			Bitmap rightBitmap = ImageUtils2.tintWithAppColor(rightDraw.getBitmap());
			// Bounds come from the tinted bitmaps' sizes before the drawables are set back as
			// start and end.
			leftDraw.setBounds(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
			rightDraw.setBounds(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
			editTexts[i].setCompoundDrawablesRelative(leftDraw, null, rightDraw, null);
		}

		for (int i = 0; i < lvs.length; i++) {
			((GradientDrawable) lvs[i].getBackground()).setStroke(DensityUtil.dpToPx(1.0F), color);
		}
	}
	
	/**
	 * 检测当前是否有可用的网络
	 * @return
	 */
	public boolean isNetworkAvailable() {
		// Returns true as soon as any network reports CONNECTED; a null manager or null info array
		// gives false.
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 点击历史计划
	 * @param view
	 */
	public void onClickHistoryPlan(View view) {
		// Without a connected network the plan list is not requested and only a toast is shown.
		if (!isNetworkAvailable()) {
			ToastUtils.showToast(getResources().getString(R.string.please_check_net));
			return;
		}
		
		PlanUtils.loadPlanList(this);
	}

	public void onClickPlan(View view) {
		// Each tap toggles the goal list between shown and gone; picking a row in planPosition
		// also hides it.
		if (lvPlan.isShown()) {
			lvPlan.setVisibility(View.GONE);
		} else {
			lvPlan.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Index into listHistoryData of the chosen measurement; -1 means none chosen, which
	 * onClickStartPlan and onResume check.
	 */
	int selectPosition = -1;

	public void onClickProfession(View view) {
		if (lvProfession.isShown()) {
			lvProfession.setVisibility(View.GONE);
		} else {
			lvProfession.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击选择数据
	 *
	 * @param view
	 */
	public void onClickSelectData(View view) {
        // The data screen needs the history list, so with none loaded only a toast is shown.
        if (listHistoryData == null || listHistoryData.size() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.plan_no_get_data));
            return;
        }
        SelectPlanDataFragment nextFragment = new SelectPlanDataFragment();
        nextFragment.setData(listHistoryData);
        // Passes the current index, which is -1 if nothing is chosen yet.
        nextFragment.setSelectPosition(selectPosition);
        turnTo(nextFragment); 
    }
	private String[] plans;

	/**
	 * 开始计划 ,验证数据
	 * @param view
	 */
	public void onClickStartPlan(View view) {
		// Order matters: createUserPlan receives goal day index, profession id, then measurement
		// index, all as strings; an unchosen measurement becomes "-1".
		plans = new String[] { planPosition, professionalPosition, "" + selectPosition };
		// Only the first failing check is reported: with a goal chosen, no profession and
		// measurement 2, the no-profession toast shows; with all three missing, one combined
		// message shows.
		if (TextUtils.isEmpty(plans[0]) && TextUtils.isEmpty(plans[1]) 
				&& plans[2].equals("-1")) {
			ToastUtils.showToast(getResources().getString(R.string.plan_plan_pro_data_null));
		} else if (TextUtils.isEmpty(plans[0])){
			ToastUtils.showToast(getResources().getString(R.string.plan_no_select_plan));
		} else if (TextUtils.isEmpty(plans[1])){
			ToastUtils.showToast(getResources().getString(R.string.plan_no_select_profession));
		} else if (plans[2].equals("-1")){
            ToastUtils.showToast(getResources().getString(R.string.plan_no_select_data));
        } else {
			//验证数据通过,开始计划
            MeasuredData selectData = listHistoryData.get(Integer.parseInt(plans[2]));
            // plans[2] is non-negative here, so parsing it yields the chosen measurement's index
            // in listHistoryData.
            PlanUtils.createUserPlan(getBaseActivity(), plans, selectData, new CalendarTurnListener(this));
		}
	}

	@Override
	public void initBackData() {
		
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a measurement chosen through setSelectPosition appears as
		// weight followed by body-fat percent once this screen is shown again.
		if (selectPosition != -1) {
			MeasuredData data = listHistoryData.get(selectPosition);
				etSelectData.setText(getResources().getString(R.string.plan_weight) 
						+ data.getWeight() + getResources().getString(R.string.plan_kg_fat) + data.getBodyfat() + "%");  
		}
	}

	@Override
	public void planPosition(int position) {
		// position indexes planData as given to the adapter; the stored value is the goal's day
		// index, not the row position.
		PlanGoalItem data = planData.get(position);
		etPlan.setText(data.toString());
		lvPlan.setVisibility(View.GONE);
		planPosition = "" + data.getDayIndex();
	}

	@Override
	public void professionGetPosition(int position) {
		// Stores the profession's id rather than the row position.
		ExercisePlanItem data = professionData.get(position);
		etProfession.setText(data.getName());
		lvProfession.setVisibility(View.GONE);
		professionalPosition = "" + data.getId();
	}

	/**
	 * Meant to run before initData, which decides from these lists whether to build adapters and
	 * whether to load history.
	 */
	public void setAllData(List<PlanGoalItem> planData, List<ExercisePlanItem> professionData, List<MeasuredData> listHistoryData) {
		this.planData = planData;
		this.professionData = professionData;
		this.listHistoryData = listHistoryData;
	}

	/**
	 * 设置下标
	 *
	 * @param position
	 */
	public void setSelectPosition(int position) {
		this.selectPosition = position;
	}
}
