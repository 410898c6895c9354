/*
 * Meal and exercise wheel for today's plan. Turning the wheel or tapping the left or right image
 * picks a slot, and the page then shows that slot's value, a hint, a category name, a food icon
 * and the list of foods or sports logged for it. Slots 0 to 5 pick from food categories and slots
 * 6 and 7 from sport categories. Slot p reads detailsData at index p + 1, whose first value is
 * shown and whose second, for slots 0, 2 and 4, is the limit it is compared to. A DailyFoodRecord
 * given through setFfd becomes FoodApi.session, and its per-slot calorie sums overwrite those
 * first values, again on initBackData when the record is dirty.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.EnergyUtil;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.FoodCategory;
import com.yolanda.cs10.service.food.fragment.AddOrDelFoodFragment;
import com.yolanda.cs10.service.food.fragment.AddOrDelSportFragment;
import com.yolanda.cs10.service.food.fragment.QuickAddFragment;
import com.yolanda.cs10.service.food.fragment.UploadFoodFragment.FoodType;
import com.yolanda.cs10.service.food.view.FoodQuickChooseView;
import com.yolanda.cs10.service.plan.PlanStepItem;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.service.plan.WheelAngles;
import com.yolanda.cs10.service.plan.adapter.FoodAdapter;
import com.yolanda.cs10.service.plan.view.WheelImageView;
import com.yolanda.cs10.service.plan.view.WheelKcalView;
import com.yolanda.cs10.service.plan.view.WheelView;
import com.yolanda.cs10.service.plan.view.WheelView.WheelChangeListener;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 转盘计划
 */
public class WheelPlanFragment extends BaseFragment implements OnItemClickListener, WheelChangeListener {

    @ViewInject(id = R.id.wheelLv)
    ListView wheelLv;
    @ViewInject(id = R.id.wheelView)
    WheelView wheelView;
    @ViewInject(id = R.id.wheelPic)
    WheelKcalView wheelPic;// 食物头
    @ViewInject(id = R.id.wheelhintInfoTv)
    TextView wheelHint;// 热量提示
    @ViewInject(id = R.id.unitTv)
    TextView unitTv;// 计量单位kcal
    @ViewInject(id = R.id.wheelInfoTv)
    TextView wheelInfoTv;
    @ViewInject(id = R.id.wheelleftIv, click = "onClickWheelLeft")
    WheelImageView wheelLeftIv;
    @ViewInject(id = R.id.wheelrightIv, click = "onClickWheelRight")
    WheelImageView wheelRightIv;
    @ViewInject(id = R.id.wheelkcal)
    TextView kcalEd;// 显示卡路里的多少
    @ViewInject(id = R.id.food_quick_addIv, click = "onClickAddFood")
    TextView addFood;// 查询食物
    @ViewInject(id=R.id.l_wheel)
    View rootView;
    @ViewInject(id = R.id.details_planBtn,click="onClickDetailsPlan")
    Button detailBtn;//详情按钮
    
    List<FoodCategory> mainCategoryData;// 大分类
    /**
     * Holds a leading entry plus one entry per slot: slot p lives at index p + 1, so reaching slot
     * 7 needs at least nine items.
     */
    List<PlanStepItem> detailsData;// 用于传递的值
    String[] hintInfo;// 提示信息
    /**
     * Food record for the day; its foodsByDay list, indexed by slot, feeds both the food list and
     * the calorie sums.
     */
    DailyFoodRecord ffd;
    /**
     * Slot currently shown; 6 and 7 are reached through the left and right images.
     */
    int curPosition;
    /**
     * Foods of the current slot, the same list the adapter shows; onItemClick indexes into it.
     */
    List<Food> foods;

    String[] selectCategories;// 点击饮食种类的名称
    int normalPosition;// 标准position
    /**
     * Hint and unit texts tinted by initThemeColor; the array is null until initData builds it.
     */
    TextView[] tvs = null;
    CustomDialog custom;
    Food foodDia;
    boolean isChange;// 是否改变
    

    public void setData(List<PlanStepItem> data) {
        detailsData = data;
    }

    @Override
    public int getResId() {
        return R.layout.analyzer_plan_wheel;
    }

    @Override
    public String getCaption() {
        return BaseApp.getResString(R.string.wheel_title);
    }

    @Override
    public String getBackString() {
        return "";
    }

    /**
     * The unit, back-chain and wheel setup here apply whether the plan steps arrive through
     * setData or are loaded by WheelDetailsCallback.
     */
    @Override
    protected void initData() {
    	if(AppPreferences.getUnitTransformation()==1){//换成kj
    		unitTv.setText(getResources().getString(R.string.plan_kj_en));
    	}
    	  
    	// lastFragment is moved past a selection page to that page's predecessor; if it is still
    	// null below, a new MeasureFragment is used.
    	if(lastFragment instanceof SelectPlanDataFragment){
			lastFragment = lastFragment.getLastFragment();
    	}
    	AppPreferences.saveLastUsePlanDate();
    	selectCategories = getResources().getStringArray(R.array.wheel_category);
    	if(lastFragment==null){
    		lastFragment = new MeasureFragment();
    	}

        tvs = new TextView[] { wheelHint, unitTv };
        hintInfo = getResources().getStringArray(R.array.wheel_txt);// 提示信息
        normalPosition = WheelAngles.currentMealSlot();// 标准位置
        wheelView.initData(normalPosition);
        // Slot 6 starts with the left image highlighted; every other slot starts with neither.
        if(normalPosition == 6){
        	changeRightLeftBg(false, true);
        } else {
        	changeRightLeftBg(false, false);
        }
        
        // With a record supplied, its calorie sums go into mainCategoryData before setShowInfo
        // runs, so the first shown value already reflects logged food.
        if(ffd!=null){
        	setData();
        }
        // Must be set before the session index and list setup below, which read it.
        curPosition = normalPosition;
        
        // Without step data, today's plan is loaded and WheelDetailsCallback takes over; nothing
        // else on the page is filled here in that case.
        if(detailsData==null || detailsData.isEmpty()){
        	PlanUtils.startPlan(getBaseActivity(), new Date(), new WheelDetailsCallback(this));
        } else {
        	// Limits come from the second value of entries 1, 3 and 5, that is slots 0, 2 and 4; a
        	// non-numeric value throws NumberFormatException.
        	breakFast = Integer.parseInt(detailsData.get(1).getValues()[1]);
        	lunch = Integer.parseInt(detailsData.get(3).getValues()[1]);
        	dinner = Integer.parseInt(detailsData.get(5).getValues()[1]);
        	
        	setShowInfo(detailsData.get(normalPosition+1), normalPosition);
        	
        	// The record is shared through the static FoodApi.session, which goBack clears on a
        	// normal exit.
        	if(ffd!=null){
        		FoodApi.session = ffd;
        		FoodApi.session.index = curPosition;        		
        		FoodApi.session.year = 0;
        		setWheelFoodAdapter();
        	}
        	if(detailsData!= null && detailsData.size()>0){
        		initEditColor(curPosition);
        		initFood(curPosition);// 初始化数据    
        	}
        	
        }
        kcalEd.setFocusable(false);
        
    }
    
    /**
     * Writes the current calorie sums into detailsData first so the detail page sees them, then
     * opens that page in state 0; with no step data nothing happens.
     */
    public void onClickDetailsPlan(View v) {
    	if(mainCategoryData!=null && mainCategoryData.size()>0){
    		newToOld(detailsData, mainCategoryData);
    	}
    	if(detailsData!=null && detailsData.size()>0){
    		PlanTaskInfoFragment fragment = new PlanTaskInfoFragment();
    		fragment.setData(detailsData);
    		fragment.setState(0);
    		turnTo(fragment);
    	}
	}
    
    public void setFfd(DailyFoodRecord data){
    	ffd = data;
    }
	
    /**
     * Per-meal limits parsed in initData; they stay 0 until step data is present.
     */
    int breakFast = 0;// 早餐kcal
    int lunch = 0;// 午餐kcal
    int dinner = 0;// 晚餐kcal
    /**
     * 初始化editer颜色
     * 
     * @param position
     */
    final void initEditColor(int position) {
        // Reads the same entry setShowInfo displays, so slot position maps to index position + 1.
        int kcal = Integer.parseInt(detailsData.get(position+1).getValues()[0]);// 设置值
        // The text turns red when the value exceeds the meal limit and black otherwise; slots
        // other than 0, 2 and 4 keep their current colour. Example: slot 2 with value 650 and a
        // lunch limit of 600 turns red, while a value of 600 stays black.
        if (position == 0) {
            if (kcal > breakFast) {
            	kcalEd.setTextColor(Color.RED);
            } else {
            	kcalEd.setTextColor(Color.BLACK);
            }
        } else if (position == 2) {
            if (kcal > lunch) {
            	kcalEd.setTextColor(Color.RED);
            } else {
            	kcalEd.setTextColor(Color.BLACK);
            }
        } else if (position == 4) {
            if (kcal > dinner) {
            	kcalEd.setTextColor(Color.RED);
            } else {
            	kcalEd.setTextColor(Color.BLACK);
            }
        }
    }
    
    /**
	 * 新到旧的包装类转换
	 * @param details
	 * @param mainCategories
	 */
    private void newToOld(List<PlanStepItem> details, List<FoodCategory> mainCategories){
    	// Entry i + 1 gets category i's calorie sum as its first value and keeps its second, so
    	// details needs mainCategories.size() + 1 entries, each with two values. Example: a
    	// category 0 sum of 550 turns entry 1 from ["400","500"] into ["550","500"].
    	for(int i=0;i<mainCategories.size();i++){
			PlanStepItem planStepItem = details.get(i+1);
			planStepItem.setValues(new String[]{"" + mainCategories.get(i).sortOrder, planStepItem.getValues()[1]});
    	}
    	isChange = false;
	}

    /**
     * 设置显示的信息
     * 
     * @param item
     *            信息
     * @param position
     *            当前位置
     */
    final void setShowInfo(PlanStepItem item, int position) {
    	// With categories loaded, the item's first value is replaced by the category sum when the
    	// two differ; an entry with a single value keeps that shape.
    	if(mainCategoryData!=null && mainCategoryData.size()>0){
    		FoodCategory mc = mainCategoryData.get(position);
    		if(Integer.parseInt(item.getValues()[0]) != mc.sortOrder){// 有变化
    			if(item.getValues().length>1){
    				item.setValues(new String[] {"" + mc.sortOrder, item.getValues()[1]});
    			}else{
    				item.setValues(new String[] {"" + mc.sortOrder});
    			}
    		}
    	}
        // Display follows in order: value, colour, then hint and category name; hintInfo and
        // selectCategories are indexed by slot directly, without the + 1 shift.
        int value = Integer.parseInt(item.getValues()[0]);
        kcalEd.setText("" + value);
        initEditColor(position);// 初始化颜色
        wheelHint.setText(hintInfo[position]);
        wheelInfoTv.setText(selectCategories[position]);
    }

    @Override
    protected void initListener() {
        wheelView.setWheelChangeListener(this);
    }

    @Override
    public void initThemeColor(int themeColor) {
        ((GradientDrawable) kcalEd.getBackground()).setStroke(DensityUtil.dpToPx(1.0F), themeColor);
        ((GradientDrawable) wheelInfoTv.getBackground()).setColor(Color.argb(127, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
        // Alpha 127 above gives the category label a roughly half-opaque theme colour; both
        // backgrounds must be GradientDrawables or the casts fail.
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setTextColor(themeColor);
        }
    }

    @Override
    public boolean goBack() {
    	// While lastFragment is a selection page, back is consumed: true is returned, the session
    	// is not cleared and super.goBack is not called.
    	if(lastFragment instanceof SelectPlanDataFragment){
    		return true;
    	}
        // Otherwise the static food session and stored flags are cleared before the normal back
        // step.
        FoodApi.session = null;
        FoodApi.storedFlags.clear();
        return super.goBack();
    }

    /**
     * 返回本页时，如食物数据有变化则刷新
     */
    @Override
    public void initBackData() {
        // ffd must be non-null here. The dirty flag is cleared before the refresh so the refresh
        // runs once per change, and setting mainCategoryData to null makes setData build fresh
        // categories.
        if (ffd.dirty) {
            ffd.dirty = false;
            mainCategoryData = null;
            setData();
            newToOld(detailsData, mainCategoryData);
            initFood(curPosition);
            setShowInfo(detailsData.get(curPosition + 1), curPosition);
            setWheelFoodAdapter();
        }
    }

    /*------------------------ Food food_quick_addIv下 ----------------------*/
    final void setWheelFoodAdapter() {
        // Keeps FoodApi.session.index equal to the shown slot, which onItemClick reads.
        FoodApi.session.index = curPosition;
        // With a null or empty foodsByDay, the previous adapter and foods list stay in place;
        // otherwise foodsByDay must have an entry for the current slot.
        if(ffd.foodsByDay!=null && ffd.foodsByDay.size()>0){
        	foods = ffd.foodsByDay.get(curPosition);
            FoodAdapter adapter = new FoodAdapter(getActivity(), foods);
            wheelLv.setAdapter(adapter);
            wheelLv.setOnItemClickListener(this);
        }
    }

    public void setData() {
    	// Categories are built once and reused; only their sortOrder is overwritten.
    	if (mainCategoryData == null) {
    		mainCategoryData = FoodApi.buildMealCategories();
    	}
    	// Each day list i is summed into category i, so mainCategoryData needs as many entries as
    	// foodsByDay. Example: foods of 200 and 350 calories give a sortOrder of 550, and an empty
    	// list gives 0.
    	for (int i = 0; i < ffd.foodsByDay.size(); i++) {
    		List<Food> food = ffd.foodsByDay.get(i);
    		int sum = 0;
    		for(int j = 0 ; j < food.size() ; j++) {
    			sum += food.get(j).calories;
    		}
    		FoodCategory category = mainCategoryData.get(i);
    		category.sortOrder = sum;
    	}
    }
    
    /*-------------------------- OnClick ----------*/
    /**
     * 查询食物库点击
     * 
     * @param v
     */
    public void onClickAddFood(View v) {
        FoodApi.session.index = curPosition;
        // Slots below 6 pick from food categories, and slots 6 and 7 from sport categories.
        if (curPosition < 6) {
            FoodApi.fetchFoodCategories(this, new FoodPickCallback(this));
        } else {
            FoodApi.fetchSportCategories(this, new SportPickCallback(this));
        }
    }

    /**
     * 更改左右图片背景，设置文本属性
     * 
     * @param v
     */
    public void onClickWheelRight(View v) {
        // The right image selects slot 7 (the left image selects slot 6) and highlights only
        // itself; detailsData must already hold entry 8.
        curPosition = 7;
        changeRightLeftBg(true, false);
        setShowInfo(detailsData.get(curPosition + 1), curPosition);
        initFood(curPosition);// 初始化数据
        setWheelFoodAdapter();
        addFood.setText("查找运动库");
    }

    /**
     * 更改左右图片背景，设置文本信息
     * 
     * @param v
     */
    public void onClickWheelLeft(View v) {
        curPosition = 6;
        changeRightLeftBg(false, true);
        setShowInfo(detailsData.get(curPosition + 1), curPosition);
        initFood(curPosition);// 初始化数据
        setWheelFoodAdapter();
        addFood.setText("查找运动库");
    }

    /**
     * 左右图片背景更改
     * 
     * @param rightFlg
     *            向右标记
     * @param leftFlg
     *            向左标记
     */
    private void changeRightLeftBg(boolean rightFlg, boolean leftFlg) {
        wheelRightIv.initData(R.drawable.wheelright, rightFlg);
        wheelLeftIv.initData(R.drawable.wheelleft, leftFlg);
    }

    /**
     * 饮食种类ListView点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to foods.size() is one past the last food and is treated as the custom
        // entry; a session index below 6 opens quick add for food, otherwise for sport.
        if (position == foods.size()) {// 选择了自定义 Fragment
            if (FoodApi.session.index < 6) {
                turnTo(new QuickAddFragment().setFirstData(ffd, FoodType.FOOD));
            } else {
                turnTo(new QuickAddFragment().setFirstData(ffd, FoodType.SPORT));
            }

        } else {// dialog
            final Food food = foods.get(position);
            // A serverId of 0 is edited in a dialog prefilled with the name, the calories and the
            // kJ equivalent from EnergyUtil, with each cursor at the end of its text.
            if (food.serverId == 0L) {// 自定义 Diaog
                FoodQuickChooseView view2 = new FoodQuickChooseView(getActivity());
                QuickEditItem quick = new QuickEditItem(this, view2, position);
                // Read through the session index rather than curPosition; setWheelFoodAdapter and
                // onClickAddFood keep the two equal.
                foodDia = ffd.foodsByDay.get(FoodApi.session.index).get(position);
                view2.nameEd.setText(foodDia.name);
                view2.nameEd.setSelection(foodDia.name.length());
                view2.caloryEd.setText(foodDia.calories + "");
                view2.caloryEd.setSelection((foodDia.calories + "").length());
                view2.calorykjEd.setText(EnergyUtil.caloriesToJoules(foodDia.calories) + "");
                custom = DialogFactory.showCustomDialog(getActivity(), quick);
            } else {// 非自定义
                // Type 2 opens the sport add/delete page and any other type opens the food page;
                // both are told the item's position in the list.
                if (food.type == 2) {
                    AddOrDelSportFragment addDelSport = new AddOrDelSportFragment();
                    addDelSport.setPosition(position);
                    addDelSport.setFood(food);
                    turnTo(addDelSport);
                } else {
                    AddOrDelFoodFragment addOrDel = new AddOrDelFoodFragment();
                    addOrDel.setPosition(position);
                    addOrDel.setFood(food);
                    turnTo(addOrDel);
                }
            }
        }

    }

    /**
     * 向左向右就会改变
     */
    @Override
    public void onSelectionChange(int position) {
        // Both side images are cleared first; the slot and display change only once step data is
        // loaded, so turning the wheel before then only affects the images.
        changeRightLeftBg(false, false);
        if(detailsData != null && detailsData.size()>0){
        	curPosition = position;
        	setShowInfo(detailsData.get(curPosition+1), curPosition);// 设置数据
            initFood(curPosition);// 初始化数据
            setWheelFoodAdapter();
            addFood.setText("查找食物库");
        }
    }

    /**
     * 初始化食物图片
     * @param key
     */
    public void initFood(int key) {
        // A zero value hides the icon and shows the unit. A non-zero value shows the icons from
        // getPlanIcon in place of the unit, falling back to the unit when getPlanIcon returns null
        // or does not return exactly two icons.
        int KCalValue = Integer.parseInt(detailsData.get(key+1).getValues()[0]);
        if (KCalValue != 0) {
            int[] icons = PlanUtils.getPlanIcon((double) KCalValue);
            if (icons != null && icons.length == 2) {
                wheelPic.initData(icons);
                wheelPic.setVisibility(View.VISIBLE);
                unitTv.setVisibility(View.GONE);
            } else {
                if (wheelPic.isShown()) {
                    wheelPic.setVisibility(View.GONE);
                }
                unitTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (wheelPic.isShown()) {
                wheelPic.setVisibility(View.GONE);
            }
            unitTv.setVisibility(View.VISIBLE);
        }
    }

}
